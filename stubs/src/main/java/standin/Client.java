// Stand-in client, the start command: launches the mods as the game does, opens the Ponder lessons of
// every registered component (or of the component ids given as arguments) and prints what each built,
// then ticks a small world of siren lights and reactor alarms and prints their states.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.createmod.ponder.foundation.PonderStoryBoardEntry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.nuclearteam.createnuclear.content.multiblock.alarm.ReactorAlarm;

public final class Client {
    private Client() {
    }

    public static void main(String[] args) throws Exception {
        ModLoader.load();
        System.out.println("Mods constructed: " + ModLoader.MODS.keySet());
        for (Map.Entry<ResourceLocation, List<PonderStoryBoardEntry>> component : PonderIndex.STORY_BOARDS.entrySet()) {
            if (args.length > 0 && !List.of(args).contains(component.getKey().toString())) continue;
            for (PonderStoryBoardEntry entry : component.getValue()) {
                // Passes no level, so each lesson starts in an empty world and prints that its
                // schematic is missing; Ponder instead loads the structure from the mod's ponder
                // schematic file.
                print(component.getKey(), entry.play(null));
            }
        }
        sirenLights();
    }

    private static void print(ResourceLocation component, PonderScene scene) {
        System.out.println("== " + component + ": " + scene.namespace + ":" + scene.id);
        System.out.println("  title: " + scene.title);
        for (PonderScene.Text text : scene.texts) {
            System.out.println("  tick " + text.tick + (text.keyFrame ? " (key frame) " : " ") + text.color + ": " + text.shown);
        }
        Map<String, Integer> counts = new TreeMap<>();
        scene.log.forEach(instruction -> counts.merge(instruction.kind(), 1, Integer::sum));
        System.out.println("  " + scene.ticks + " ticks, camera turned " + scene.cameraY + "°, "
            + (scene.finished ? "finished" : "NOT finished"));
        System.out.println("  instructions: " + counts);
        System.out.println("  entities: " + scene.entities);
    }

    /** One siren light of each package 10 blocks from a ringing alarm, one 20 blocks away, one against one. */
    private static void sirenLights() {
        Level level = new Level(false);
        BlockState ringing = new ReactorAlarm(BlockBehaviour.Properties.of()).defaultBlockState().setValue(ReactorAlarm.POWERED, true);
        List<String> names = new ArrayList<>();
        List<BlockPos> lights = new ArrayList<>();
        List<BlockPos> alarms = new ArrayList<>();
        List<Runnable> ticks = new ArrayList<>();
        int[] distances = {10, 20, 1};
        for (int group = 0; group < distances.length; group++) {
            for (int pkg = 0; pkg < 2; pkg++) {
                BlockPos light = new BlockPos(group * 100, 64, pkg * 100);
                BlockPos alarm = light.offset(distances[group], 0, 0);
                level.setBlock(alarm, ringing, 3);
                if (pkg == 0) {
                    level.setBlock(light, new com.github.alexmodguy.alexscaves.server.block.SirenLightBlock(
                        BlockBehaviour.Properties.of()).defaultBlockState(), 3);
                    var entity = new com.github.alexmodguy.alexscaves.server.block.blockentity.SirenLightBlockEntity();
                    ticks.add(() -> com.github.alexmodguy.alexscaves.server.block.blockentity.SirenLightBlockEntity
                        .tick(level, light, level.getBlockState(light), entity));
                } else {
                    level.setBlock(light, new com.alexscaves.server.block.SirenLightBlock(
                        BlockBehaviour.Properties.of()).defaultBlockState(), 3);
                    var entity = new com.alexscaves.server.block.blockentity.SirenLightBlockEntity();
                    ticks.add(() -> com.alexscaves.server.block.blockentity.SirenLightBlockEntity
                        .tick(level, light, level.getBlockState(light), entity));
                }
                names.add((pkg == 0 ? "com.github.alexmodguy" : "com.alexscaves") + " siren light, alarm "
                    + distances[group] + " block(s) away");
                lights.add(light);
                alarms.add(alarm);
            }
        }
        for (long time = 1; time < 120; time++) {
            if (time == 80) {
                alarms.forEach(alarm -> level.setBlock(alarm, ringing.setValue(ReactorAlarm.POWERED, false), 3));
            }
            level.setGameTime(time);
            ticks.forEach(Runnable::run);
            if (time % 40 == 39) {
                System.out.println("== siren lights after game tick " + time + (time > 80 ? " (alarms silenced before tick 80)" : ""));
                for (int i = 0; i < lights.size(); i++) {
                    BlockState alarm = level.getBlockState(alarms.get(i));
                    System.out.println("  " + names.get(i) + ": " + level.getBlockState(lights.get(i)) + "; alarm signal "
                        + alarm.getBlock().getSignal(alarm, level, alarms.get(i), Direction.UP));
                }
            }
        }
    }
}
