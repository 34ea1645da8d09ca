// Stand-in for Minecraft's BlockEntity: a block's saved data, with its type id.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class BlockEntity {
    private final ResourceLocation type;
    private final BlockPos pos;
    private CompoundTag data = new CompoundTag();

    public BlockEntity(ResourceLocation type, BlockPos pos) {
        this.type = type;
        this.pos = pos;
    }

    public BlockPos getBlockPos() { return pos; }

    public CompoundTag saveWithId() {
        CompoundTag tag = data.copy();
        tag.putString("id", type.toString());
        return tag;
    }

    public void loadWithComponents(CompoundTag tag) { data = tag.copy(); }
}
