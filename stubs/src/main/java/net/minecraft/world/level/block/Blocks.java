// Stand-in for Minecraft's Blocks: the vanilla blocks the lessons use.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air");
    public static final Block FIRE = register("fire");
    public static final Block COPPER_BLOCK = register("copper_block");

    private Blocks() {
    }

    private static Block register(String name) {
        // Plain stateless Blocks here; Minecraft's fire is a FireBlock with states.
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name),
            new Block(BlockBehaviour.Properties.of()));
    }
}
