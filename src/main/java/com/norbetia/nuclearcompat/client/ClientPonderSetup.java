/*
 * Adds the nuclear Ponder plugin to Ponder's index during client setup; the subscriber listens on
 * the mod bus for the client dist only.
 */
package com.norbetia.nuclearcompat.client;

import net.createmod.ponder.foundation.PonderIndex;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

// 客户端 Ponder 注册：在客户端初始化时把 Ponder 插件加入索引。
@EventBusSubscriber(modid = "alexscaves_nuclear_convergence", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientPonderSetup {
    private ClientPonderSetup() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs the registration on the main thread after the parallel mod setup stage.
        event.enqueueWork(() -> PonderIndex.addPlugin(new NuclearPonderPlugin()));
    }
}
