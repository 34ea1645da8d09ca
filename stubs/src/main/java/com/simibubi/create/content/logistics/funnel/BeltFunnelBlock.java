// Stand-in for Create's belt funnel, as a lesson's schematic holds it: its shape opens and closes it.
package com.simibubi.create.content.logistics.funnel;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BeltFunnelBlock extends Block {
    public static final Property<Shape> SHAPE = new Property<>("shape", List.of(Shape.values())) { };

    public BeltFunnelBlock(Properties properties) {
        super(properties);
        registerDefaultState(new BlockState(this, Map.of(SHAPE, Shape.RETRACTED)));
    }

    public enum Shape {
        RETRACTED, PULLING, PUSHING, EXTENDED;

        @Override
        public String toString() { return name().toLowerCase(Locale.ROOT); }
    }
}
