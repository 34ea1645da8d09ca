// Stand-in for Ponder's PonderSceneRegistrationHelper: records, per component, its storyboards with their
// schematic paths, in the plugin's namespace.
package net.createmod.ponder.api.registration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.foundation.PonderStoryBoardEntry;
import net.minecraft.resources.ResourceLocation;

public class PonderSceneRegistrationHelper<T> {
    private final String namespace;
    private final Map<T, List<PonderStoryBoardEntry>> storyBoards;

    public PonderSceneRegistrationHelper(String namespace, Map<T, List<PonderStoryBoardEntry>> storyBoards) {
        this.namespace = namespace;
        this.storyBoards = storyBoards;
    }

    @SafeVarargs
    public final MultiSceneBuilder forComponents(T... components) { return new MultiSceneBuilder(List.of(components)); }

    public class MultiSceneBuilder {
        private final List<T> components;

        MultiSceneBuilder(List<T> components) { this.components = components; }

        /**
         * Takes a plain BiConsumer here, where Ponder takes its PonderStoryBoard interface with
         * the same two arguments.
         */
        public MultiSceneBuilder addStoryBoard(String schematicPath, BiConsumer<SceneBuilder, SceneBuildingUtil> storyBoard) {
            for (T component : components) {
                storyBoards.computeIfAbsent(component, c -> new ArrayList<>()).add(new PonderStoryBoardEntry(
                    storyBoard, namespace, ResourceLocation.fromNamespaceAndPath(namespace, schematicPath)));
            }
            return this;
        }
    }
}
