/*
 * After each server-side siren light tick, sets the block's POWERED state to true when a cached
 * nuclear-hazard scan found one nearby or the block receives redstone, and to false otherwise.
 */
package com.norbetia.nuclearcompat.mixin;

import com.alexscaves.server.block.SirenLightBlock;
import com.alexscaves.server.block.blockentity.SirenLightBlockEntity;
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
public abstract class SirenLightBlockEntityMixin {

    /**
     * Per-entity cache that starts false, so a new siren stays dark for up to 40 ticks unless
     * powered.
     */
    @Unique
    private boolean acnc$hazard = false;

    @Inject(method = "tick", at = @At("TAIL"))
    private static void acnc$detectNuclearHazard(Level level, BlockPos pos, BlockState state, SirenLightBlockEntity be, CallbackInfo ci) {
        if (level.isClientSide) return;

        // Casting through Object reaches the field that Mixin added to the entity.
        SirenLightBlockEntityMixin self = (SirenLightBlockEntityMixin) (Object) be;

        // Re-scan for nearby hazards every 40 ticks; the result is cached in between
        if (level.getGameTime() % 40L == 0L) {
            self.acnc$hazard = NuclearCompatUtil.isNuclearHazardNearby(level, pos);
        }

        boolean want = self.acnc$hazard || level.hasNeighborSignal(pos);
        if (state.getValue(SirenLightBlock.POWERED) != want) {
            // Written only on change, avoiding a block update every tick; flag 3 notifies
            // neighbours and syncs clients.
            level.setBlock(pos, state.setValue(SirenLightBlock.POWERED, want), 3);
        }
    }
}
