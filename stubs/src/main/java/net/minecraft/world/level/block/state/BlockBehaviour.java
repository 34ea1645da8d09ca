// Stand-in for Minecraft's BlockBehaviour: a plain block gives no redstone.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;

public abstract class BlockBehaviour {
    public boolean isSignalSource(BlockState state) { return false; }

    public int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }

    public int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }

    public static class Properties {
        public static Properties of() { return new Properties(); }
    }
}
