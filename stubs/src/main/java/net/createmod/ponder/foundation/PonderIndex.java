// Stand-in for Ponder's PonderIndex: keeps the plugins and, once the client has loaded, what they register.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

public final class PonderIndex {
    public static final Map<ResourceLocation, List<PonderStoryBoardEntry>> STORY_BOARDS = new LinkedHashMap<>();
    private static final List<PonderPlugin> PLUGINS = new ArrayList<>();

    private PonderIndex() {
    }

    public static void addPlugin(PonderPlugin plugin) { PLUGINS.add(plugin); }

    /** Called when the client has loaded: each plugin registers its scenes. */
    public static void reload() {
        STORY_BOARDS.clear();
        for (PonderPlugin plugin : PLUGINS) {
            plugin.registerScenes(new PonderSceneRegistrationHelper<>(plugin.getModId(), STORY_BOARDS));
        }
    }
}
