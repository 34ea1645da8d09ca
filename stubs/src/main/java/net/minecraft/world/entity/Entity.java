// Stand-in for Minecraft's Entity: its kind, position, motion, gravity and yaw.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean noGravity;
    private float yRot;

    /**
     * The level is ignored here; a Minecraft entity keeps it as its level.
     */
    public Entity(EntityType<?> type, Level level) { this.type = type; }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public Vec3 position() { return position; }

    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }

    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    @Override
    public String toString() {
        return type + " at " + position + " yaw " + yRot + (noGravity ? ", no gravity" : "") + ", motion " + deltaMovement;
    }
}
