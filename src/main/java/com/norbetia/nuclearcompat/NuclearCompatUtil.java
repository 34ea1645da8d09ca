package com.norbetia.nuclearcompat;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.nuclearteam.createnuclear.content.multiblock.alarm.ReactorAlarm;

public final class NuclearCompatUtil {
    /** How far, on each axis, a ringing reactor alarm counts as a hazard. */
    private static final int HAZARD_RANGE = 16;

    private NuclearCompatUtil() {
    }

    // A nuclear hazard is a ringing (POWERED) Create Nuclear reactor alarm within HAZARD_RANGE blocks on each axis.
    public static boolean isNuclearHazardNearby(Level level, BlockPos pos) {
        // Both ends are inclusive, so one call reads up to 33 × 33 × 33 = 35,937 block states, and
        // it stops at the first ringing alarm.
        for (int dx = -HAZARD_RANGE; dx <= HAZARD_RANGE; dx++) {
            for (int dy = -HAZARD_RANGE; dy <= HAZARD_RANGE; dy++) {
                for (int dz = -HAZARD_RANGE; dz <= HAZARD_RANGE; dz++) {
                    BlockState state = level.getBlockState(pos.offset(dx, dy, dz));
                    // The block type is checked first because getValue throws on a state that has
                    // no POWERED.
                    if (state.getBlock() instanceof ReactorAlarm && state.getValue(ReactorAlarm.POWERED)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
