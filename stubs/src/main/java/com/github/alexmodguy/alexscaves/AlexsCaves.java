// Stand-in for Alex's Caves: registers the blocks, items and entity types the lessons show, as the mod does.
package com.github.alexmodguy.alexscaves;

import java.util.List;
import java.util.Map;

import com.github.alexmodguy.alexscaves.server.entity.QuarrySmasherEntity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public final class AlexsCaves {
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");

    private AlexsCaves() {
    }

    public static void register() {
        for (String name : List.of("quarry", "magnetic_light", "enigmatic_engine", "depth_glass")) {
            Registry.register(BuiltInRegistries.BLOCK, id(name), new Block(BlockBehaviour.Properties.of()));
        }
        Registry.register(BuiltInRegistries.BLOCK, id("nuclear_furnace_component"), new Block(BlockBehaviour.Properties.of()) {
            {
                registerDefaultState(new BlockState(this, Map.of(ACTIVE, false)));
            }
        });
        Registry.register(BuiltInRegistries.ITEM, id("metal_barrel"), new Item());
        Registry.register(BuiltInRegistries.ENTITY_TYPE, id("quarry_smasher"), new EntityType<>(QuarrySmasherEntity::new));
        // The submarine type here makes plain Entity objects, unlike Alex's Caves, which has its
        // own submarine entity class.
        Registry.register(BuiltInRegistries.ENTITY_TYPE, id("submarine"), new EntityType<>(Entity::new));
    }

    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("alexscaves", path); }
}
