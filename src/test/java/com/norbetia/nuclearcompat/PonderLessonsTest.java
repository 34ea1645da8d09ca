/*
 * Plays each Alex's Caves lesson storyboard and checks what it did: the scene's log of
 * instructions with their arguments, its title and texts, the entities it made and the final state
 * of its world. A test may hand in a starting Level holding blocks and block entities the lesson
 * should find; otherwise it passes null. Each test looks up one storyboard by component and index
 * and plays it. It then checks that the scene finished with translated texts before reading the
 * log.
 */
package com.norbetia.nuclearcompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import com.github.alexmodguy.alexscaves.server.entity.QuarrySmasherEntity;
import com.simibubi.create.content.logistics.funnel.BeltFunnelBlock;

import net.createmod.ponder.api.scene.Selection;
import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import standin.ModLoader;

class PonderLessonsTest {
    /**
     * The index follows registration order for the component; for nuclear_furnace_component,
     * ModLoadingTest shows that 0 and 1 use the basic schematic and 2 the critical one.
     */
    private static PonderScene play(String component, int storyBoard, Level start) throws Exception {
        ModLoader.load();
        return PonderIndex.STORY_BOARDS.get(ResourceLocation.fromNamespaceAndPath("alexscaves", component))
            .get(storyBoard).play(start);
    }

    /** It played to its end, and its title and texts come from the lang file, not keys. */
    private static void assertPlayed(PonderScene scene, int texts) {
        assertTrue(scene.finished);
        // SceneBuilder.title looks up the key namespace.ponder.id.header, and I18n gives back the
        // key itself when the lang file lacks it, so ".ponder." in a shown text means a missing
        // entry.
        assertFalse(scene.title.contains(".ponder."), scene.title);
        assertEquals(texts, scene.texts.size());
        scene.texts.forEach(text -> assertFalse(text.shown.contains(".ponder."), text.shown));
    }

    /**
     * Arguments come back in log order, each list as the instruction passed it to scene.log.
     */
    private static List<List<Object>> logged(PonderScene scene, String kind) {
        return scene.log.stream().filter(i -> i.kind().equals(kind)).map(PonderScene.Instruction::args).toList();
    }

    @Test
    void furnaceAssemblyLaysEightInactiveComponentsInTwoLayers() throws Exception {
        PonderScene scene = play("nuclear_furnace_component", 0, null);
        assertPlayed(scene, 3);
        Map<Integer, Integer> perLayer = new TreeMap<>();
        // Every block the assembly lesson places must be an inactive furnace component, and
        // counting per y must give four at y=1 and four at y=2, eight in all.
        for (List<Object> set : logged(scene, "setBlock")) {
            assertEquals("alexscaves:nuclear_furnace_component{active=false}", set.get(1).toString());
            perLayer.merge(((BlockPos) set.get(0)).y(), 1, Integer::sum);
        }
        assertEquals(Map.of(1, 4, 2, 4), perLayer);
    }

    @Test
    void furnaceInputOutputRunsThreeBeltsAndSwitchesOnlyTheFunnel() throws Exception {
        Level start = new Level(true);
        BlockPos funnel = new BlockPos(1, 2, 2);
        // The funnel starts retracted, its default shape.
        start.setBlock(funnel, new BeltFunnelBlock(BlockBehaviour.Properties.of()).defaultBlockState(), 3);
        // This property shares the name "shape" with the funnel's SHAPE but holds directions;
        // together with the copper at (4, 2, 1), the block carrying it at (3, 2, 3) checks at the
        // end that the lesson's changes reach only the funnel.
        Property<Direction> otherShape = new Property<>("shape", List.of(Direction.values())) { };
        BlockState stairs = new Block(BlockBehaviour.Properties.of()) {
            {
                registerDefaultState(new BlockState(this, Map.of(otherShape, Direction.UP)));
            }
        }.defaultBlockState();
        start.setBlock(new BlockPos(3, 2, 3), stairs, 3);
        start.setBlock(new BlockPos(4, 2, 1), Blocks.COPPER_BLOCK.defaultBlockState(), 3);

        PonderScene scene = play("nuclear_furnace_component", 1, start);
        assertPlayed(scene, 5);
        // Three belts: two turning at -16 and one at 16, compared in the order the map yields
        // them.
        assertEquals(List.of(-16f, -16f, 16f), List.copyOf(scene.kineticSpeeds.values()));
        // substring(2) strips each stack's leading count and space, which only works for a
        // one-digit count; distinct keeps first appearances, so the items must first appear in
        // exactly this order.
        assertEquals(List.of("createnuclear:uranium_rod", "minecraft:raw_iron", "alexscaves:metal_barrel"),
            logged(scene, "createItemOnBelt").stream().map(args -> args.get(1).toString().substring(2)).distinct().toList());
        // Nine items go onto belts in all, and every one must be gone by the end; in
        // CreateSceneBuilder, removing at one spot of a running belt clears that whole belt.
        assertEquals(9, logged(scene, "createItemOnBelt").size());
        assertTrue(scene.beltItems.isEmpty());
        List<String> funnelShapes = new ArrayList<>();
        // Only modifyBlock calls at the funnel's position count: it must open to pulling, then go
        // back to retracted.
        logged(scene, "modifyBlock").stream().filter(args -> args.get(0).equals(funnel))
            .forEach(args -> funnelShapes.add(((BlockState) args.get(1)).getValue(BeltFunnelBlock.SHAPE).toString()));
        assertEquals(List.of("pulling", "retracted"), funnelShapes);
        assertEquals(stairs, scene.world.getBlockState(new BlockPos(3, 2, 3)));
        assertEquals(Blocks.COPPER_BLOCK.defaultBlockState(), scene.world.getBlockState(new BlockPos(4, 2, 1)));
    }

    @Test
    @SuppressWarnings("unchecked")
    void furnaceMeltdownFillsOnlyTheFurnaceWithWasteThenBurnsAndWipesTheArea() throws Exception {
        Level start = new Level(true);
        // A nuclear furnace block entity at (2, 1, 1), and a chest at (3, 2, 2) as a bystander
        // whose saved data must stay untouched.
        start.setBlockEntity(new BlockEntity(ResourceLocation.parse("alexscaves:nuclear_furnace"), new BlockPos(2, 1, 1)));
        BlockEntity other = new BlockEntity(ResourceLocation.parse("minecraft:chest"), new BlockPos(3, 2, 2));
        start.setBlockEntity(other);

        PonderScene scene = play("nuclear_furnace_component", 2, start);
        assertPlayed(scene, 5);
        List<Integer> waste = new ArrayList<>();
        // Waste values come from the tags the lesson wrote back, filtered to the furnace id; they
        // must rise 400, 600, 800 in that order.
        for (List<Object> args : logged(scene, "modifyBlockEntityNBT")) {
            for (CompoundTag tag : (List<CompoundTag>) args.get(1)) {
                if (tag.getString("id").equals("alexscaves:nuclear_furnace")) waste.add(tag.getInt("Waste"));
            }
        }
        assertEquals(List.of(400, 600, 800), waste);
        assertEquals("{id=minecraft:chest}", other.saveWithId().toString());

        // The footprint is the 2 by 2 furnace base at y=1; the ring is the 4 by 4 square from
        // (1,1,0) to (4,1,3), 16 cells less those 4, so 12. The first 12 setBlock calls must be
        // exactly that ring and the next 45 must hit 45 distinct places, and none of the 57 may
        // fall inside the furnace.
        List<BlockPos> fire = logged(scene, "setBlock").stream().map(args -> (BlockPos) args.get(0)).toList();
        Selection footprint = new Selection(new BlockPos(2, 1, 1), new BlockPos(3, 1, 2));
        Set<BlockPos> ring = new HashSet<>();
        new Selection(new BlockPos(1, 1, 0), new BlockPos(4, 1, 3)).forEach(ring::add);
        ring.removeIf(footprint::contains);
        assertEquals(12 + 45, fire.size());
        assertEquals(ring, Set.copyOf(fire.subList(0, 12)));
        assertEquals(45, Set.copyOf(fire.subList(12, 57)).size());
        assertTrue(fire.stream().noneMatch(footprint::contains));
        // The first setBlocks then covers (0,0,0) to (6,4,6), 7 by 5 by 7 or 245 blocks.
        assertEquals(new Selection(new BlockPos(0, 0, 0), new BlockPos(6, 4, 6)), logged(scene, "setBlocks").get(0).get(0));
    }

    @Test
    void quarryBoundsPlacesLampsAndAnInactiveSmasherForThisQuarry() throws Exception {
        PonderScene scene = play("quarry", 0, null);
        assertPlayed(scene, 3);
        // The quarry at (5, 3, 0), then four magnetic lights at (0,3,1), (6,3,1), (0,3,6) and
        // (6,3,6), in this order, with nothing else placed.
        assertEquals("[[(5,3,0), alexscaves:quarry], [(0,3,1), alexscaves:magnetic_light], [(6,3,1), alexscaves:magnetic_light], "
            + "[(0,3,6), alexscaves:magnetic_light], [(6,3,6), alexscaves:magnetic_light]]", logged(scene, "setBlock").toString());
        // Four lines are drawn; the smasher, the first entity made, must sit at (3.5, 4.2, 4.0),
        // point at this quarry and be inactive.
        assertEquals(4, logged(scene, "showBigLine").size());
        QuarrySmasherEntity smasher = (QuarrySmasherEntity) scene.entities.get(0);
        assertEquals("(3.5, 4.2, 4.0)", smasher.position().toString());
        assertEquals(new BlockPos(5, 3, 0), smasher.getQuarryPos());
        assertTrue(smasher.isInactive());
    }

    @Test
    void quarryMiningClearsEveryColumnOfTheAreaOnce() throws Exception {
        PonderScene scene = play("quarry", 1, null);
        assertPlayed(scene, 3);
        Map<String, List<Integer>> columns = new TreeMap<>();
        // Each setBlock must clear to air; y values are kept per x,z column in call order.
        for (List<Object> args : logged(scene, "setBlock")) {
            BlockPos pos = (BlockPos) args.get(0);
            assertEquals(Blocks.AIR.defaultBlockState(), args.get(1));
            columns.computeIfAbsent(pos.x() + "," + pos.z(), c -> new ArrayList<>()).add(pos.y());
        }
        Set<String> area = new HashSet<>();
        // (1,0,2) to (5,0,5) gives 5 by 4, so 20 columns; each must be cleared at y=2 and then at
        // y=1, upper layer first, with no column outside the area and none repeated.
        new Selection(new BlockPos(1, 0, 2), new BlockPos(5, 0, 5)).forEach(pos -> area.add(pos.x() + "," + pos.z()));
        assertEquals(area, columns.keySet());
        columns.values().forEach(layers -> assertEquals(List.of(2, 1), layers));
    }

    @Test
    void submarineHullIsBuiltClearedAndReplacedByASubmarine() throws Exception {
        PonderScene scene = play("enigmatic_engine", 0, null);
        assertPlayed(scene, 5);
        Map<String, Integer> hull = new TreeMap<>();
        Set<BlockPos> built = new HashSet<>();
        logged(scene, "setBlock").forEach(args -> {
            built.add((BlockPos) args.get(0));
            hull.merge(args.get(1).toString(), 1, Integer::sum);
        });
        // 20 copper, 1 engine and 6 depth glass make 27 calls, and hullBox (2,1,2) to (4,3,4) is 3
        // by 3 by 3, 27 cells; removing each cell from the set and ending empty shows that every
        // cell was built once and nothing outside it.
        assertEquals(Map.of("minecraft:copper_block", 20, "alexscaves:enigmatic_engine", 1, "alexscaves:depth_glass", 6), hull);
        Selection hullBox = new Selection(new BlockPos(2, 1, 2), new BlockPos(4, 3, 4));
        hullBox.forEach(pos -> assertTrue(built.remove(pos)));
        assertTrue(built.isEmpty());
        // The first setBlocks must clear exactly that box to air, and the final world must show it
        // empty.
        assertEquals(List.of(hullBox, Blocks.AIR.defaultBlockState()), logged(scene, "setBlocks").get(0));
        hullBox.forEach(pos -> assertEquals(Blocks.AIR, scene.world.getBlockState(pos).getBlock()));
        // Exactly one entity must exist: the submarine over the box's centre column, x and z 3.5,
        // at its floor y=1, with yaw 180, no gravity and no motion.
        assertEquals("[alexscaves:submarine at (3.5, 1.0, 3.5) yaw 180.0, no gravity, motion (0.0, 0.0, 0.0)]",
            scene.entities.toString());
    }
}
