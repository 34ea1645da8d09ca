// Stand-in for Ponder's Selection: a box of block positions, from its lowest corner to its highest.
package net.createmod.ponder.api.scene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;

public record Selection(BlockPos from, BlockPos to) implements Iterable<BlockPos> {
    public boolean contains(BlockPos p) {
        return p.x() >= from.x() && p.x() <= to.x() && p.y() >= from.y() && p.y() <= to.y()
            && p.z() >= from.z() && p.z() <= to.z();
    }

    @Override
    public Iterator<BlockPos> iterator() {
        List<BlockPos> all = new ArrayList<>();
        for (int x = from.x(); x <= to.x(); x++) {
            for (int y = from.y(); y <= to.y(); y++) {
                for (int z = from.z(); z <= to.z(); z++) {
                    all.add(new BlockPos(x, y, z));
                }
            }
        }
        return all.iterator();
    }

    @Override
    public String toString() { return from + ".." + to; }
}
