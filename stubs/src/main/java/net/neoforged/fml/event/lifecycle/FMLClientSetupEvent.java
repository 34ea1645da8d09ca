// Stand-in for NeoForge's FMLClientSetupEvent: posted on the mod bus at client setup; the loader
// runs the work enqueued here on the main thread afterwards.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    public final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable runnable) { work.add(runnable); }
}
