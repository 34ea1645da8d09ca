// Stand-in for Alex's Caves' siren light block entity (under com.alexscaves): its tick, whose own work here is only
// that the glow follows POWERED.
package com.alexscaves.server.block.blockentity;

import com.alexscaves.server.block.SirenLightBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class SirenLightBlockEntity {
    public boolean glowing;

    public static void tick(Level level, BlockPos pos, BlockState state, SirenLightBlockEntity entity) {
        entity.glowing = state.getValue(SirenLightBlock.POWERED);
    }
}
