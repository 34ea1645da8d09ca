/*
 * Loads the mod once through ModLoader before all tests, then checks the result from outside. The
 * mod's entry object must be registered under its id, and the Ponder lessons must sit in
 * PonderIndex under the expected components with the expected schematics.
 */
package com.norbetia.nuclearcompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.nuclearteam.createnuclear.content.multiblock.alarm.ReactorAlarm;
import standin.ModLoader;

class ModLoadingTest {
    @BeforeAll
    static void launch() throws Exception {
        ModLoader.load();
    }

    @Test
    void theModLoadsThroughItsTomlWithItsMixins() {
        assertInstanceOf(NuclearCompat.class, ModLoader.MODS.get("alexscaves_nuclear_convergence"));
        ReactorAlarm alarm = new ReactorAlarm(BlockBehaviour.Properties.of());
        // Even the alarm's default, unpowered state must report as a signal source once the mod is
        // loaded.
        assertTrue(alarm.isSignalSource(alarm.defaultBlockState()));
    }

    @Test
    void clientSetupRegistersTheLessonsWithTheirSchematics() {
        String ns = "alexscaves_nuclear_convergence:";
        List<String> quarry = List.of(ns + "quarry/quarry_1", ns + "quarry/quarry_2");
        Map<String, List<String>> registered = new TreeMap<>();
        // Flattens each component's entries to their schematic ids as text, keeping registration
        // order within a component; the TreeMap can still equal the Map.of below, since map
        // equality ignores the implementation.
        PonderIndex.STORY_BOARDS.forEach((component, entries) -> registered.put(component.toString(),
            entries.stream().map(entry -> entry.schematicLocation().toString()).toList()));
        // The three furnace storyboards use basic, basic, then critical; quarry and quarry_smasher
        // share both quarry schematics, and enigmatic_engine and submarine share the submarine
        // one.
        assertEquals(Map.of(
            "alexscaves:nuclear_furnace_component",
            List.of(ns + "nuclear_furnace/basic", ns + "nuclear_furnace/basic", ns + "nuclear_furnace/critical"),
            "alexscaves:quarry", quarry,
            "alexscaves:quarry_smasher", quarry,
            "alexscaves:enigmatic_engine", List.of(ns + "submarine/submarine"),
            "alexscaves:submarine", List.of(ns + "submarine/submarine")), registered);
    }
}
