// Stand-in for Ponder's ParticleEmitter: a particle and its motion.
package net.createmod.ponder.api;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.phys.Vec3;

public record ParticleEmitter(ParticleOptions particle, Vec3 motion) {
}
