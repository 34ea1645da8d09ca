// Stand-in for Ponder's SceneBuildingUtil: makes selections and vectors for a scene.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class SceneBuildingUtil {
    private final SelectionUtil select = new SelectionUtil();
    private final VectorUtil vector = new VectorUtil();

    public SelectionUtil select() { return select; }

    public VectorUtil vector() { return vector; }

    public static class SelectionUtil {
        public Selection fromTo(int x1, int y1, int z1, int x2, int y2, int z2) {
            return new Selection(new BlockPos(Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2)),
                new BlockPos(Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2)));
        }

        public Selection position(BlockPos pos) { return new Selection(pos, pos); }
    }

    public static class VectorUtil {
        public Vec3 of(double x, double y, double z) { return new Vec3(x, y, z); }

        public Vec3 centerOf(int x, int y, int z) { return of(x + 0.5, y + 0.5, z + 0.5); }

        public Vec3 centerOf(BlockPos pos) { return centerOf(pos.x(), pos.y(), pos.z()); }
    }
}
