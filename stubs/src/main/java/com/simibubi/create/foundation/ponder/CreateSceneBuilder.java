// Stand-in for Create's CreateSceneBuilder: builds on the same scene, and adds kinetic speeds and items
// on belts, kept per belt position.
package com.simibubi.create.foundation.ponder;

import java.util.ArrayList;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public class CreateSceneBuilder extends SceneBuilder {
    private final WorldInstructions world = new WorldInstructions();

    public CreateSceneBuilder(SceneBuilder builder) { super(builder.scene); }

    @Override
    public WorldInstructions world() { return world; }

    public class WorldInstructions extends SceneBuilder.WorldInstructions {
        public void setKineticSpeed(Selection selection, float rpm) {
            scene.kineticSpeeds.put(selection, rpm);
            scene.log("setKineticSpeed", selection, rpm);
        }

        public void createItemOnBelt(BlockPos pos, Direction insertionSide, ItemStack stack) {
            scene.beltItems.computeIfAbsent(pos, p -> new ArrayList<>()).add(stack);
            scene.log("createItemOnBelt", pos, stack);
        }

        /**
         * Items are not moved along a belt here, so taking them off at a position of a running belt takes
         * all the items that travel on it; off a belt, only those at that position.
         */
        public void removeItemsFromBelt(BlockPos pos) {
            Selection belt = scene.kineticSpeeds.keySet().stream().filter(s -> s.contains(pos)).findFirst()
                .orElse(new Selection(pos, pos));
            scene.beltItems.keySet().removeIf(belt::contains);
            scene.log("removeItemsFromBelt", pos);
        }
    }
}
