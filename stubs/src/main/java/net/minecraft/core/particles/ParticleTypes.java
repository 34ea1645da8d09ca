// Stand-in for Minecraft's ParticleTypes: the particles the lessons emit.
package net.minecraft.core.particles;

/**
 * Unlike Minecraft's, these types are not registered; each is only a name.
 */
public final class ParticleTypes {
    public static final SimpleParticleType END_ROD = new SimpleParticleType("end_rod");
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType("explosion");
    public static final SimpleParticleType EXPLOSION_EMITTER = new SimpleParticleType("explosion_emitter");
    public static final SimpleParticleType FLASH = new SimpleParticleType("flash");
    public static final SimpleParticleType LARGE_SMOKE = new SimpleParticleType("large_smoke");
    public static final SimpleParticleType POOF = new SimpleParticleType("poof");

    private ParticleTypes() {
    }
}
