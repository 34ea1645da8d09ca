// Stand-in for Create Nuclear: registers the item the lessons use, as the mod does.
package net.nuclearteam.createnuclear;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class CreateNuclear {
    private CreateNuclear() {
    }

    public static void register() {
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("createnuclear", "uranium_rod"), new Item());
    }
}
