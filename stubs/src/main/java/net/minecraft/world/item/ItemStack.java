// Stand-in for Minecraft's ItemStack: one item.
package net.minecraft.world.item;

public record ItemStack(Item item) {
    @Override
    public String toString() { return "1 " + item; }
}
