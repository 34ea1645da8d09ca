/*
 * Makes the reactor alarm a redstone source that gives strength 15 on all sides while POWERED is
 * true and 0 otherwise.
 */
package com.norbetia.nuclearcompat.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.nuclearteam.createnuclear.content.multiblock.alarm.ReactorAlarm;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ReactorAlarm.class)
public abstract class ReactorAlarmMixin extends Block {

    /**
     * Needed only because Block has no no-argument constructor.
     */
    private ReactorAlarmMixin(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public boolean isSignalSource(BlockState state) {
        // True even when silent, so neighbours always poll getSignal and read 0 until it rings.
        return true;
    }

    @Override
    public int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return acnc$isRinging(state) ? 15 : 0;
    }

    @Override
    public int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Strong signal too, so redstone can pick it up through adjacent blocks.
        return acnc$isRinging(state) ? 15 : 0;
    }

    // The alarm emits a full redstone signal while its POWERED property is set
    private static boolean acnc$isRinging(BlockState state) {
        // hasProperty comes first so a state lacking POWERED yields false instead of reaching
        // getValue.
        return state.hasProperty(ReactorAlarm.POWERED) && state.getValue(ReactorAlarm.POWERED);
    }
}
