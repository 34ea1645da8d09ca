// Stand-in for Create Nuclear's reactor alarm: rings while POWERED (false by default); no signal of its own.
package net.nuclearteam.createnuclear.content.multiblock.alarm;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class ReactorAlarm extends Block {
    public static final BooleanProperty POWERED = BooleanProperty.create("powered");

    public ReactorAlarm(Properties properties) {
        super(properties);
        registerDefaultState(new BlockState(this, Map.of(POWERED, false)));
    }
}
