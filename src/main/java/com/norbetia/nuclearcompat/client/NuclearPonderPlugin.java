/*
 * Binds Ponder storyboards to block IDs in the alexscaves namespace: the nuclear furnace component
 * gets three scenes, quarry and quarry_smasher share the same two, and enigmatic_engine and
 * submarine share one. Ponder calls registerScenes with a helper keyed by ResourceLocation. Each
 * forComponents call starts a chain, and each addStoryBoard pairs a schematic path with a
 * scene-building method.
 */
package com.norbetia.nuclearcompat.client;

import com.norbetia.nuclearcompat.client.ponder.MagneticQuarryPonderScenes;
import com.norbetia.nuclearcompat.client.ponder.NuclearFurnacePonderScenes;
import com.norbetia.nuclearcompat.client.ponder.SubmarinePonderScenes;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

// Ponder 插件入口：把各组场景注册到对应的方块上。
public final class NuclearPonderPlugin implements PonderPlugin {
    /**
     * Block ID that all three furnace scenes are registered under.
     */
    public static final ResourceLocation NUCLEAR_FURNACE_COMPONENT =
        ResourceLocation.fromNamespaceAndPath("alexscaves", "nuclear_furnace_component");

    @Override
    public String getModId() {
        // Same modid string as the one in ClientPonderSetup's event subscriber.
        return "alexscaves_nuclear_convergence";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        // 核子温炉的组装 / 输入输出 / 临界 3 组场景。
        helper.forComponents(NUCLEAR_FURNACE_COMPONENT)
            .addStoryBoard("nuclear_furnace/basic", NuclearFurnacePonderScenes::assembly)
            .addStoryBoard("nuclear_furnace/basic", NuclearFurnacePonderScenes::io)
            .addStoryBoard("nuclear_furnace/critical", NuclearFurnacePonderScenes::critical);

        // 磁力采石场：采石场方块与粉碎器各注册同一套场景。
        helper.forComponents(ResourceLocation.fromNamespaceAndPath("alexscaves", "quarry"))
            .addStoryBoard("quarry/quarry_1", MagneticQuarryPonderScenes::bounds)
            .addStoryBoard("quarry/quarry_2", MagneticQuarryPonderScenes::mining);
        // The same two storyboards are registered again under the smasher ID, so both blocks list
        // the same quarry scenes.
        helper.forComponents(ResourceLocation.fromNamespaceAndPath("alexscaves", "quarry_smasher"))
            .addStoryBoard("quarry/quarry_1", MagneticQuarryPonderScenes::bounds)
            .addStoryBoard("quarry/quarry_2", MagneticQuarryPonderScenes::mining);

        // 潜艇组装场景：注册到 enigmatic_engine 方块。
        helper.forComponents(ResourceLocation.fromNamespaceAndPath("alexscaves", "enigmatic_engine"))
            .addStoryBoard("submarine/submarine", SubmarinePonderScenes::assembly);
        // submarine 方块也使用同一套场景。
        helper.forComponents(ResourceLocation.fromNamespaceAndPath("alexscaves", "submarine"))
            .addStoryBoard("submarine/submarine", SubmarinePonderScenes::assembly);
    }
}
