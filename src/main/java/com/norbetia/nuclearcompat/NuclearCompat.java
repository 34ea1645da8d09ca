package com.norbetia.nuclearcompat;

import net.neoforged.fml.common.Mod;

/**
 * The mod's entry point, constructed by NeoForge; the Ponder lessons register through
 * ClientPonderSetup and the mixins through the config that neoforge.mods.toml names.
 */
@Mod("alexscaves_nuclear_convergence")
public final class NuclearCompat {
}
