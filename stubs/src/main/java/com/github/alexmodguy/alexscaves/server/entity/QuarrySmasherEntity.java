// Stand-in for Alex's Caves' quarry smasher: the quarry it works for, and whether it is inactive.
package com.github.alexmodguy.alexscaves.server.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Holds only a quarry position and an inactive flag, with none of the movement or block breaking
 * that the Alex's Caves smasher has.
 */
public class QuarrySmasherEntity extends Entity {
    private BlockPos quarryPos;
    private boolean inactive;

    public QuarrySmasherEntity(EntityType<?> type, Level level) { super(type, level); }

    public void setQuarryPos(BlockPos quarryPos) { this.quarryPos = quarryPos; }

    public BlockPos getQuarryPos() { return quarryPos; }

    public void setInactive(boolean inactive) { this.inactive = inactive; }

    public boolean isInactive() { return inactive; }

    @Override
    public String toString() { return super.toString() + ", quarry " + quarryPos + (inactive ? ", inactive" : ""); }
}
