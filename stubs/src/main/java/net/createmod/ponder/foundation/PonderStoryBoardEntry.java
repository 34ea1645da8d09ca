// Stand-in for Ponder's storyboard entry: one lesson, built on a fresh scene when it is opened.
package net.createmod.ponder.foundation;

import java.util.function.BiConsumer;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public record PonderStoryBoardEntry(BiConsumer<SceneBuilder, SceneBuildingUtil> storyBoard, String namespace,
                                    ResourceLocation schematicLocation) {
    /**
     * Builds the lesson. Its world starts as the given one, which stands for the schematic; with none it
     * starts empty, as Ponder does when the schematic is missing (none ships: they are authored in the game).
     */
    public PonderScene play(Level start) {
        if (start == null) {
            System.out.println("Ponder schematic missing: " + schematicLocation.namespace() + ":ponder/"
                + schematicLocation.path() + ".nbt");
            start = new Level(true);
        }
        PonderScene scene = new PonderScene(namespace, start);
        storyBoard.accept(new SceneBuilder(scene), new SceneBuildingUtil());
        return scene;
    }
}
