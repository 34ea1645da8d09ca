// Stand-in for Minecraft's BlockPos: a block position, with the members the mod calls.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    public BlockPos relative(Direction direction) { return offset(direction.x, direction.y, direction.z); }

    @Override
    public String toString() { return "(" + x + "," + y + "," + z + ")"; }
}
