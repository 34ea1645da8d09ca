// Stand-in for Alex's Caves' siren light (under com.github.alexmodguy.alexscaves): lit while POWERED.
package com.github.alexmodguy.alexscaves.server.block;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class SirenLightBlock extends Block {
    public static final BooleanProperty POWERED = BooleanProperty.create("powered");

    public SirenLightBlock(Properties properties) {
        super(properties);
        registerDefaultState(new BlockState(this, Map.of(POWERED, false)));
    }
}
