/*
 * Checks the reactor alarm's redstone output, the siren light's response to alarms and to
 * neighbour power, and the hazard scan in NuclearCompatUtil, calling each as the game does. Each
 * siren test builds a Level holding one unlit light at the origin and places or clears a reactor
 * alarm. It then runs the light's static block entity tick over a span of game times and reads
 * POWERED back from the block state. The siren tests run once for each of the two SirenLightBlock
 * packages, which sirens() pairs with that package's own POWERED property and tick.
 */
package com.norbetia.nuclearcompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BiConsumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.nuclearteam.createnuclear.content.multiblock.alarm.ReactorAlarm;

/** Through the classes the agent has mixed, as the game calls them. */
class AlarmAndSirenLightTest {
    /**
     * RINGING is SILENT with POWERED set true; the hazard test below needs SILENT to read as not
     * powered.
     */
    private static final ReactorAlarm ALARM = new ReactorAlarm(Properties.of());
    private static final BlockState SILENT = ALARM.defaultBlockState();
    private static final BlockState RINGING = SILENT.setValue(ReactorAlarm.POWERED, true);
    private static final BlockPos LIGHT = new BlockPos(0, 0, 0);

    /** A siren light of one Alex's Caves package: its unlit state, its POWERED, and its tick. */
    record Siren(String name, BlockState unlit, BooleanProperty powered, BiConsumer<Level, BlockPos> tick) {
        /**
         * Names each parameterized run by its package instead of the record's full field dump.
         */
        @Override
        public String toString() { return name; }
    }

    static List<Siren> sirens() {
        // One block entity per package, made once per call of sirens() and reused by every tick of
        // a run; each lambda fetches the light's current state from the level on every call, so
        // whatever one tick does to POWERED is what the next tick sees.
        var neo = new com.github.alexmodguy.alexscaves.server.block.blockentity.SirenLightBlockEntity();
        var old = new com.alexscaves.server.block.blockentity.SirenLightBlockEntity();
        return List.of(
            new Siren("com.github.alexmodguy",
                new com.github.alexmodguy.alexscaves.server.block.SirenLightBlock(Properties.of()).defaultBlockState(),
                com.github.alexmodguy.alexscaves.server.block.SirenLightBlock.POWERED,
                (level, pos) -> com.github.alexmodguy.alexscaves.server.block.blockentity.SirenLightBlockEntity
                    .tick(level, pos, level.getBlockState(pos), neo)),
            new Siren("com.alexscaves",
                new com.alexscaves.server.block.SirenLightBlock(Properties.of()).defaultBlockState(),
                com.alexscaves.server.block.SirenLightBlock.POWERED,
                (level, pos) -> com.alexscaves.server.block.blockentity.SirenLightBlockEntity
                    .tick(level, pos, level.getBlockState(pos), old)));
    }

    /**
     * Level takes its client-side flag here; flag 3 on setBlock is Minecraft's notify-neighbours
     * plus send-to-clients pair.
     */
    private static Level world(Siren siren, boolean clientSide) {
        Level level = new Level(clientSide);
        level.setBlock(LIGHT, siren.unlit(), 3);
        return level;
    }

    /** Ticks the light over the given game times, as the game does, and says whether it is POWERED after. */
    private static boolean tick(Level level, Siren siren, long from, long to) {
        // Inclusive at both ends, with the game time set before each tick: tick(level, siren, 1,
        // 39) runs 39 ticks at times 1 to 39, and tick(level, siren, 40, 40) runs one tick at time
        // 40.
        for (long time = from; time <= to; time++) {
            level.setGameTime(time);
            siren.tick().accept(level, LIGHT);
        }
        // Reads POWERED from the block state in the level, not the block entity's glowing field.
        return level.getBlockState(LIGHT).getValue(siren.powered());
    }

    @Test
    void aRingingAlarmGivesFullRedstoneAndASilentOneNone() {
        Level level = new Level(false);
        assertTrue(ALARM.isSignalSource(RINGING));
        // A ringing alarm must give 15 both as weak and as direct signal; UP is the only side
        // tried.
        assertEquals(15, ALARM.getSignal(RINGING, level, LIGHT, Direction.UP));
        assertEquals(15, ALARM.getDirectSignal(RINGING, level, LIGHT, Direction.UP));
        // Passing AIR's state checks that a state of another block also gives 0 from the alarm's
        // methods.
        for (BlockState quiet : List.of(SILENT, Blocks.AIR.defaultBlockState())) {
            assertEquals(0, ALARM.getSignal(quiet, level, LIGHT, Direction.UP));
            assertEquals(0, ALARM.getDirectSignal(quiet, level, LIGHT, Direction.UP));
        }
    }

    @ParameterizedTest
    @MethodSource("sirens")
    void theSirenLightFollowsTheLastScanForARingingAlarm(Siren siren) {
        Level level = world(siren, false);
        // (10, 0, 0) lies within the 16-block range of the light at the origin.
        level.setBlock(new BlockPos(10, 0, 0), RINGING, 3);
        // Ticks 1 to 39 must leave the light unlit even with the alarm ringing, and the single
        // tick at time 40 must light it.
        assertFalse(tick(level, siren, 1, 39));
        assertTrue(tick(level, siren, 40, 40));
        // Silencing the alarm does not unlight it during times 41 to 79; only the tick at 80 does,
        // so the light keeps the last scan's result between scans.
        level.setBlock(new BlockPos(10, 0, 0), SILENT, 3);
        assertTrue(tick(level, siren, 41, 79));
        assertFalse(tick(level, siren, 80, 80));
    }

    @Test
    void aHazardIsARingingAlarmWithinSixteenBlocksOnEachAxis() {
        Level level = new Level(false);
        // (16, -16, 16) sits at the edge of the range on all three axes from the origin, so it
        // counts; from (-1, 0, 0) its x offset is 17, one past HAZARD_RANGE.
        level.setBlock(new BlockPos(16, -16, 16), RINGING, 3);
        assertTrue(NuclearCompatUtil.isNuclearHazardNearby(level, LIGHT));
        assertFalse(NuclearCompatUtil.isNuclearHazardNearby(level, new BlockPos(-1, 0, 0)));
        // Same spot, now silent: an alarm that is present but unpowered is no hazard.
        level.setBlock(new BlockPos(16, -16, 16), SILENT, 3);
        assertFalse(NuclearCompatUtil.isNuclearHazardNearby(level, LIGHT));
    }

    @ParameterizedTest
    @MethodSource("sirens")
    void neighbourRedstoneLightsItWithoutAHazard(Siren siren) {
        Level level = world(siren, false);
        // (0, 1, 0) is directly above the light, so the ringing alarm powers it as a neighbour:
        // the light must turn on at time 1, before any timed scan, and off at time 2 once the
        // alarm is gone and no alarm is left anywhere.
        level.setBlock(new BlockPos(0, 1, 0), RINGING, 3);
        assertTrue(tick(level, siren, 1, 1));
        level.setBlock(new BlockPos(0, 1, 0), Blocks.AIR.defaultBlockState(), 3);
        assertFalse(tick(level, siren, 2, 2));
    }

    @ParameterizedTest
    @MethodSource("sirens")
    void aClientSideLevelIsLeftAsItIs(Siren siren) {
        // On a client-side level nothing changes, even at time 40 with a ringing alarm one block
        // away and within hazard range.
        Level level = world(siren, true);
        level.setBlock(new BlockPos(1, 0, 0), RINGING, 3);
        assertFalse(tick(level, siren, 40, 40));
    }
}
