/*
 * Applies the same rule to the siren light entity in the com.github.alexmodguy package: after each
 * server tick, POWERED follows a cached hazard scan or a redstone signal.
 */
package com.norbetia.nuclearcompat.mixin;

import com.github.alexmodguy.alexscaves.server.block.SirenLightBlock;
import com.github.alexmodguy.alexscaves.server.block.blockentity.SirenLightBlockEntity;
import com.norbetia.nuclearcompat.NuclearCompatUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SirenLightBlockEntity.class)
public abstract class SirenLightBlockEntityNeoMixin {
    /**
     * Persists between scans: a hazard found at game time 80 keeps the light on until the scan at
     * 120 clears it, if there is no redstone.
     */
    @Unique
    private boolean acnc$hazard = false;

    @Inject(method = "tick", at = @At("TAIL"))
    private static void acnc$detectNuclearHazard(Level level, BlockPos pos, BlockState state, SirenLightBlockEntity be, CallbackInfo ci) {
        // Clients skip this, so only the server scans and writes the state.
        if (level.isClientSide) return;

        SirenLightBlockEntityNeoMixin self = (SirenLightBlockEntityNeoMixin) (Object) be;

        // Re-scan for nearby hazards every 40 ticks; the result is cached in between
        if (level.getGameTime() % 40L == 0L) {
            self.acnc$hazard = NuclearCompatUtil.isNuclearHazardNearby(level, pos);
        }

        // Redstone alone can still light the siren when no hazard is cached.
        boolean want = self.acnc$hazard || level.hasNeighborSignal(pos);
        if (state.getValue(SirenLightBlock.POWERED) != want) {
            level.setBlock(pos, state.setValue(SirenLightBlock.POWERED, want), 3);
        }
    }
}
