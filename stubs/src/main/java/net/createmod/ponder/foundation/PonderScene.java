// Stand-in for Ponder's scene: what a lesson built, its texts as the player sees them, its length, and an
// ordered log of what the world, the overlay and the effects were told.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PonderScene {
    public final String namespace;
    public final Level start;
    public final Level world;
    public final List<Text> texts = new ArrayList<>();
    public final List<Instruction> log = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();
    public final Map<Selection, Float> kineticSpeeds = new LinkedHashMap<>();
    public final Map<BlockPos, List<ItemStack>> beltItems = new LinkedHashMap<>();
    public String id;
    public String title;
    public Selection basePlate;
    public int ticks;
    public float cameraY;
    public boolean finished;

    public PonderScene(String namespace, Level start) {
        this.namespace = namespace;
        this.start = start;
        this.world = new Level(start);
    }

    public void log(String kind, Object... args) { log.add(new Instruction(kind, Arrays.asList(args))); }

    public record Instruction(String kind, List<Object> args) {
    }

    /** A text of the overlay; it shows the lang entry for the n-th text of the scene. */
    public class Text {
        public final String key;
        public final int duration;
        public final int tick;
        public String shown;
        public PonderPalette color = PonderPalette.WHITE;
        public Vec3 target;
        public boolean keyFrame;

        public Text(int duration) {
            this.key = namespace + ".ponder." + id + ".text_" + (texts.size() + 1);
            this.duration = duration;
            this.tick = ticks;
        }

        /**
         * defaultText is ignored here and shown is only the lang entry or the key; Ponder also
         * registers the default as that key's English text.
         */
        public Text text(String defaultText) {
            shown = I18n.get(key);
            return this;
        }

        public Text colored(PonderPalette color) {
            this.color = color;
            return this;
        }

        public Text pointAt(Vec3 target) {
            this.target = target;
            return this;
        }

        /**
         * Does nothing in this stub; in Ponder it places the text box beside its target.
         */
        public Text placeNearTarget() { return this; }

        public Text attachKeyFrame() {
            keyFrame = true;
            return this;
        }
    }
}
