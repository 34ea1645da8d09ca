// Stand-in launcher: does what NeoForge does at start. It registers the other mods' content, reads each
// META-INF/neoforge.mods.toml, finds the mod's classes beside it (reading their annotations without
// loading them, as Mixin refuses mixin classes being loaded), constructs the @Mod class of the toml's
// modId, registers its client @EventBusSubscriber classes on a mod bus, posts FMLClientSetupEvent, runs
// the work enqueued there, and lets Ponder register its plugins.
package standin;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.github.alexmodguy.alexscaves.AlexsCaves;

import net.createmod.ponder.foundation.PonderIndex;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.nuclearteam.createnuclear.CreateNuclear;

public final class ModLoader {
    public static final String TOML = "META-INF/neoforge.mods.toml";
    /** The constructed @Mod classes, by mod id. */
    public static final Map<String, Object> MODS = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() {
    }

    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        AlexsCaves.register();
        CreateNuclear.register();
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        IEventBus modBus = BusBuilder.builder().build();
        for (URL toml : Collections.list(ClassLoader.getSystemResources(TOML))) {
            List<Config> mods = new TomlParser().parse(toml).get("mods");
            List<String> modIds = mods.stream().map(mod -> mod.<String>get("modId")).toList();
            List<Path> classes;
            try (Stream<Path> files = Files.walk(Path.of(toml.toURI()).getParent().getParent())) {
                classes = files.filter(f -> f.toString().endsWith(".class")).toList();
            }
            for (Path file : classes) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                String name = node.name.replace('/', '.');
                Map<String, Object> modAnnotation = annotation(node, Mod.class);
                if (modAnnotation != null && modIds.contains(modAnnotation.get("value"))) {
                    MODS.put((String) modAnnotation.get("value"), Class.forName(name).getConstructor().newInstance());
                }
                Map<String, Object> subscriber = annotation(node, EventBusSubscriber.class);
                // Only subscribers that name their modid and bus = MOD are registered here; unlike
                // NeoForge, which fills in both when they are left out, a subscriber relying on
                // the defaults is skipped.
                if (subscriber != null && modIds.contains(subscriber.get("modid"))
                        && subscriber.get("bus") instanceof String[] bus && bus[1].equals("MOD")
                        && (!(subscriber.get("value") instanceof List<?> dists)
                            || dists.stream().anyMatch(d -> ((String[]) d)[1].equals("CLIENT")))) {
                    modBus.register(Class.forName(name));
                }
            }
        }
        // Only FMLClientSetupEvent is posted, and its enqueued work runs at once, right after the
        // event.
        modBus.post(new FMLClientSetupEvent()).work.forEach(Runnable::run);
        PonderIndex.reload();
    }

    /** The values of a class annotation, as ASM reads them (an enum value is {descriptor, name}), or null. */
    private static Map<String, Object> annotation(ClassNode node, Class<?> type) {
        for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
            if (annotation.desc.equals(Type.getDescriptor(type))) {
                Map<String, Object> values = new HashMap<>();
                for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
                    values.put((String) annotation.values.get(i), annotation.values.get(i + 1));
                }
                return values;
            }
        }
        return null;
    }
}
