// Stand-in for Minecraft's Level (the game's world, and the world of a Ponder scene): block states and
// block entities by position, air where none, a side, a game time, and redstone from neighbours.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements BlockGetter {
    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private long gameTime;

    public Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    /** A copy of another level's blocks and block entities. */
    public Level(Level from) {
        this(from.isClientSide);
        blocks.putAll(from.blocks);
        blockEntities.putAll(from.blockEntities);
    }

    public long getGameTime() { return gameTime; }

    /** The game sets the time as it ticks. */
    public void setGameTime(long gameTime) { this.gameTime = gameTime; }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.getBlock() == Blocks.AIR) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity blockEntity) { blockEntities.put(blockEntity.getBlockPos(), blockEntity); }

    /** True when a block on one of the six sides gives a signal toward pos. */
    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = pos.relative(direction);
            BlockState state = getBlockState(neighbour);
            // Only the neighbour's own signal counts; Minecraft also counts solid neighbours
            // strongly powered from elsewhere.
            if (state.getBlock().getSignal(state, this, neighbour, direction) > 0) return true;
        }
        return false;
    }
}
