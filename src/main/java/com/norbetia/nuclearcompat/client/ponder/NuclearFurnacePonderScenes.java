/*
 * Builds three Ponder tutorial scenes for a 2×2×2 multiblock furnace in the alexscaves namespace:
 * assembly from component blocks, belt-fed inputs with bottom output, and a waste buildup that
 * ends in a blast. Each public method runs a fixed timeline of idle ticks, block edits, text
 * overlays and particle emitters, and ends with markAsFinished. The private helpers hold no state.
 * They turn registry ids into items and block states, and run belts and funnels by spawning items
 * and editing block state properties. They also write a Waste value into the furnace block
 * entity's NBT, fire particles and lay fire around the furnace.
 */
package com.norbetia.nuclearcompat.client.ponder;

import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * 核能熔炉 Ponder 场景：组装、输入/输出、失控熔毁。
 *
 * 坐标约定（世界坐标）：
 *   熔炉占据 (2..3, 1..2, 1..2)，即 2×2×2 共 8 个部件
 */
public final class NuclearFurnacePonderScenes {

    /**
     * Angle for one camera turn; io applies it once, once more, then doubled, so the three turns
     * add up to -360 and the view ends where it started.
     */
    private static final float CAMERA_STEP = -90.0f;
    /** 传送带转速（rpm），正负号决定运输方向。 */
    private static final float BELT_RPM = 16.0f;
    /**
     * The three sides share BELT_RPM's magnitude and differ only in sign: west and south run at
     * -16, east at +16.
     */
    private static final float WEST_BELT_RPM = -BELT_RPM;
    private static final float SOUTH_BELT_RPM = -BELT_RPM;
    private static final float EAST_BELT_RPM = BELT_RPM;

    private NuclearFurnacePonderScenes() {
    }

    /* ==================== 组装 ==================== */

    /** 组装：8 个组件方块放上去 → 变成真正的熔炉 */
    public static void assembly(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("nuclear_furnace_assembly", "核能熔炉：组装");
        // Sets up a 7×7 base plate starting at the origin.
        scene.configureBasePlate(0, 0, 7);
        scene.showBasePlate();
        scene.idle(10);

        Selection furnace = util.select().fromTo(2, 1, 1, 3, 2, 2);
        // Empties the furnace region before it is shown, so the finished furnace held by the
        // scene's structure stays hidden until restoreBlocks puts it back.
        scene.world().setBlocks(furnace, Blocks.AIR.defaultBlockState(), false);
        scene.idle(1);

        // 显示清空后的熔炉区域
        scene.world().showSection(furnace, Direction.UP);
        scene.idle(5);

        // One inactive component state is reused for all eight placeholder blocks.
        BlockState part = componentState(false);
        scene.overlay().showText(24)
                .text("先用 4 个核能熔炉部件铺出 2×2 的第一层")
                .pointAt(util.vector().of(3.0, 1.0, 2.0))
                .placeNearTarget()
                .attachKeyFrame();
        // x is the outer loop, so the first layer fills (2,1,1), (2,1,2), (3,1,1), (3,1,2) in that
        // order, 8 ticks apart, 32 ticks per layer.
        for (int x = 2; x <= 3; x++) {
            for (int z = 1; z <= 2; z++) {
                scene.world().setBlock(new BlockPos(x, 1, z), part, false);
                scene.idle(8);
            }
        }
        scene.idle(10);

        scene.overlay().showText(24)
                .text("再盖上第二层 2×2")
                .pointAt(util.vector().of(3.0, 2.6, 2.0))
                .placeNearTarget()
                .attachKeyFrame();
        for (int x = 2; x <= 3; x++) {
            for (int z = 1; z <= 2; z++) {
                scene.world().setBlock(new BlockPos(x, 2, z), part, false);
                scene.idle(8);
            }
        }
        scene.idle(10);

        // 恢复真实熔炉
        scene.world().restoreBlocks(furnace);
        scene.idle(20);

        scene.overlay().showText(24)
                .text("8 个部件到位后会自动组装成一台核能熔炉")
                .pointAt(util.vector().of(3.0, 1.5, 2.0))
                .placeNearTarget()
                .attachKeyFrame();
        scene.idle(20);

        scene.markAsFinished();
    }

    /* ==================== 输入 / 输出 ==================== */

    /** 输入与输出：西侧->铀棒 / 南侧->原材料 / 东侧->金属桶，完成后下方取成品 */
    public static void io(SceneBuilder builder, SceneBuildingUtil util) {
        // 使用 CreateSceneBuilder，才能 createItemOnBelt / setKineticSpeed
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title("nuclear_furnace_io", "核能熔炉：输入与输出");
        scene.configureBasePlate(0, 0, 7);
        scene.showBasePlate();
        scene.idle(8);

        // Each belt selection spans y 1..2 so it takes in both the belt row and the funnel above
        // it. West is x 0..1 at z=2, south is z 3..6 at x=3, east is x 4..6 at z=1.
        Selection furnace = util.select().fromTo(2, 1, 1, 3, 2, 2);
        // 三个方向的传送带 + 漏斗
        Selection westBelt = util.select().fromTo(0, 1, 2, 1, 2, 2);
        Selection southBelt = util.select().fromTo(3, 1, 3, 3, 2, 6);
        Selection eastBelt = util.select().fromTo(4, 1, 1, 6, 2, 1);

        // 直接显示熔炉
        scene.world().showSection(furnace, Direction.DOWN);
        scene.idle(12);

        scene.overlay().showText(20)
                .text("核能熔炉的输入与输出由不同面分别进行")
                .pointAt(util.vector().centerOf(2, 2, 1))
                .placeNearTarget()
                .attachKeyFrame();
        scene.idle(30);

        // ===== 1. 西侧输入：铀棒 =====
        scene.world().showSection(westBelt, Direction.DOWN);
        scene.world().setKineticSpeed(westBelt, WEST_BELT_RPM);
        scene.idle(5);
        scene.overlay().showText(30)
                .text("铀棒或钍棒从右侧输入，作为熔炉的燃料")
                .pointAt(util.vector().centerOf(1, 2, 2))
                .placeNearTarget()
                .attachKeyFrame();
        // West run: items spawn at (0,1,2), are cleared at (1,1,2) beside the furnace, and the
        // funnel sits at (1,2,2). With 10 travel ticks out of 40, remain is 30 and per is 3, so
        // there is no extra padding.
        runBelt(scene, new BlockPos(0, 1, 2), new BlockPos(1, 1, 2),
                new BlockPos(0, 1, 2), new BlockPos(1, 2, 2),
                "createnuclear", "uranium_rod", 10, 40);
        scene.idle(10);
        scene.rotateCameraY(CAMERA_STEP);
        scene.idle(15);

        // ===== 2. 南侧输入：原材料 =====
        scene.world().showSection(southBelt, Direction.DOWN);
        scene.world().setKineticSpeed(southBelt, SOUTH_BELT_RPM);
        scene.idle(10);
        scene.overlay().showText(40)
                .text("原材料从背面输入，在熔炉内完成烧炼")
                .pointAt(util.vector().centerOf(3, 2, 3))
                .placeNearTarget()
                .attachKeyFrame();
        // With 18 travel ticks out of 60, remain is 42 and per is 4. The ten rounds spend 40 ticks
        // and the final pad adds 2.
        runBelt(scene, new BlockPos(3, 1, 6), new BlockPos(3, 1, 3),
                new BlockPos(3, 1, 4), new BlockPos(3, 2, 3),
                "minecraft", "raw_iron", 18, 60);
        scene.idle(10);
        scene.rotateCameraY(CAMERA_STEP);
        scene.idle(15);

        // ===== 3. 东侧输入：金属桶(装废料) =====
        scene.world().showSection(eastBelt, Direction.DOWN);
        scene.world().setKineticSpeed(eastBelt, EAST_BELT_RPM);
        scene.idle(5);
        scene.overlay().showText(25)
                .text("金属桶从左侧输入，用来盛装废料以避免熔炉失控")
                .colored(PonderPalette.RED)
                .pointAt(util.vector().centerOf(4, 2, 1))
                .placeNearTarget()
                .attachKeyFrame();
        // With 14 travel ticks out of 60, remain is 46 and per is 4, so 40 ticks go to the rounds
        // and 6 to padding.
        runBelt(scene, new BlockPos(6, 1, 1), new BlockPos(4, 1, 1),
                new BlockPos(5, 1, 1), new BlockPos(4, 2, 1),
                "alexscaves", "metal_barrel", 14, 60);
        scene.idle(10);
        // A half turn here completes the -360 total begun by the two earlier quarter turns.
        scene.rotateCameraY(CAMERA_STEP * 2);
        scene.idle(35);

        // ===== 4. 下方输出 =====
        scene.overlay().showText(20)
                .text("废料桶与烧炼成品则通过熔炉底部输出")
                .colored(PonderPalette.GREEN)
                .pointAt(util.vector().centerOf(2, 0, 1))
                .placeNearTarget()
                .attachKeyFrame();
        scene.idle(30);

        // Only the belts are hidden; the furnace stays in view to the end.
        scene.world().hideSection(westBelt, Direction.DOWN);
        scene.world().hideSection(southBelt, Direction.DOWN);
        scene.world().hideSection(eastBelt, Direction.DOWN);
        scene.idle(30);

        scene.markAsFinished();
    }

    /* ==================== 失控熔毁 ==================== */

    /** 灌入废料，逐步升级为失控、起火、熔毁爆炸 */
    public static void critical(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("nuclear_furnace_critical", "核能熔炉：失控熔毁");
        scene.configureBasePlate(0, 0, 7);
        scene.showBasePlate();
        scene.idle(10);

        // 显示熔炉及周边区域
        scene.world().showSection(util.select().fromTo(0, 1, 0, 6, 4, 6), Direction.DOWN);
        scene.idle(15);

        Selection furnace = util.select().fromTo(2, 1, 1, 3, 2, 2);
        Vec3 center = util.vector().of(3.0, 1.5, 2.0);

        scene.overlay().showText(20)
                .text("核能熔炉最多可安全存储 9 份核废料，超出则会引发核爆")
                .pointAt(center)
                .placeNearTarget()
                .attachKeyFrame();
        scene.idle(30);

        // ===== 4 份废料：开始泛红 =====
        setWaste(scene, furnace, 400);
        scene.overlay().showText(25)
                .text("4 份废料：核能熔炉底部开始泛红")
                .colored(PonderPalette.RED)
                .pointAt(center)
                .placeNearTarget()
                .attachKeyFrame();
        scene.idle(40);

        // ===== 6 份废料：失控起火 =====
        setWaste(scene, furnace, 600);
        // The rectangle x 1..4, z 0..3 has 16 cells. Skipping the 2×2 furnace footprint leaves 12
        // fire blocks at y=1.
        placeFire(scene, 1, 0, 4, 3, 2, 1, 3, 2);
        emit(scene, ParticleTypes.LARGE_SMOKE, util.vector().of(3.0, 3.2, 2.0));

        scene.overlay().showText(25)
                .text("6 份废料：核能熔炉失控，周边开始起火")
                .colored(PonderPalette.RED)
                .pointAt(center)
                .placeNearTarget()
                .attachKeyFrame();
        scene.idle(40);

        // ===== 8 份废料：火势蔓延至整片区域，接近熔毁 =====
        setWaste(scene, furnace, 800);
        // 整片区域铺火，熔炉所在位置留空
        placeFire(scene, 0, 0, 6, 6, 2, 1, 3, 2);

        // The full fill just above covers 7×7 = 49 cells minus the 4-cell footprint, giving 45
        // fire blocks.
        scene.overlay().showText(25)
                .text("8 份废料：核能熔炉濒临熔毁，四周陷入火海")
                .colored(PonderPalette.RED)
                .pointAt(center)
                .placeNearTarget()
                .attachKeyFrame();
        // emitYellowSmoke idles between bursts, so 12 bursts 5 ticks apart add 60 ticks to the
        // timeline before this idle(40).
        emitYellowSmoke(scene, util.vector().of(3.0, 3.3, 2.0), 12, 5);
        scene.idle(40);

        // ===== 10 份废料：核能熔毁 =====
        scene.overlay().showText(20)
                .text("10 份废料：核能，轻而易——坏了坏了！")
                .colored(PonderPalette.RED)
                .pointAt(center)
                .placeNearTarget()
                .attachKeyFrame();
        scene.idle(10);

        // 尽快爆炸：少停顿、短烟雾预警
        emitYellowSmoke(scene, util.vector().of(3.0, 3.3, 2.0), 6, 5);
        // The six-burst warning before this adds 30 ticks.
        scene.idle(6);
        Vec3 blast = util.vector().of(3.0, 2.0, 2.0);
        // 先闪光（最先触发的效果）
        emit(scene, ParticleTypes.FLASH, blast);
        // Both emitters are queued in the same tick as the flash.
        emit(scene, ParticleTypes.EXPLOSION_EMITTER, blast);
        scene.idle(3);

        // 分层向外扩散的爆炸环（小而低，贴地扩散）
        for (int ring = 1; ring <= 3; ring++) {
            // Ring radii are 2.2, 4.4 and 6.6 blocks from the blast point.
            double r = ring * 2.2;
            for (int i = 0; i < 8; i++) {
                // Eight points 45° apart around each ring.
                double angle = Math.PI * 2 * i / 8.0;
                // Ring points sit 0.6 above the blast, at y 2.6.
                Vec3 pos = blast.add(Math.cos(angle) * r, 0.6, Math.sin(angle) * r);
                emitSmall(scene, ParticleTypes.EXPLOSION, pos, 2);
            }
            // 3 ticks between rings, so the rings spread out over 9 ticks.
            scene.idle(3);
        }
        scene.idle(8);
        // The box starts at y=0, so the base plate is cleared along with the furnace and fire.
        scene.world().setBlocks(util.select().fromTo(0, 0, 0, 6, 4, 6),
                Blocks.AIR.defaultBlockState(), false);

        scene.idle(50);
        scene.markAsFinished();
    }

    /* ==================== 工具 ==================== */

    /** 在传送带上生成物品，物品会沿传送带方向移动 */
    private static void spawnBeltItem(CreateSceneBuilder scene, int x, int y, int z, String namespace, String path) {
        // Registry lookup by namespace and path.
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(namespace, path));
        // An unregistered id is caught by comparing with Items.AIR. The belt is then simply left
        // empty and the scene goes on.
        if (item == Items.AIR) {
            return;
        }
        scene.world().createItemOnBelt(new BlockPos(x, y, z), Direction.UP, new ItemStack(item));
    }

    /**
     * 生成 → 走动 → 漏斗开启 → 消失 → 漏斗关闭。
     *
     * @param travelTicks 物品沿带子到达漏斗的理论时间
     * @param totalTicks  整段时长
     */
    private static void runBelt(CreateSceneBuilder scene, BlockPos start, BlockPos end,
                                BlockPos behind, BlockPos funnel,
                                String namespace, String path,
                                int travelTicks, int totalTicks) {
        // 在起点生成 3 个物品
        for (int i = 0; i < 3; i++) {
            // All three items are spawned at the same position in the same tick.
            spawnBeltItem(scene, start.getX(), start.getY(), start.getZ(), namespace, path);
        }
        scene.idle(travelTicks);
        // Opens the funnel once the items should have arrived at the end.
        setFunnelShape(scene, funnel, "pulling");

        // The clearing phase lasts at least 10 ticks even when totalTicks is not 10 more than
        // travelTicks. Because remain is at least 10, per is at least 1.
        int remain = Math.max(10, totalTicks - travelTicks);
        int loops = 10; // 分 10 轮清除带上物品，后半程同时清除后方位置
        int per = Math.max(1, remain / loops);
        int spent = 0;
        for (int i = 0; i < loops; i++) {
            // Clears the end slot every round, so items keep vanishing there as if the funnel took
            // them.
            scene.world().removeItemsFromBelt(end);
            // From round 5 on (i >= 5), the behind slot is cleared as well, removing items still
            // queued further back.
            if (i >= loops / 2) {
                scene.world().removeItemsFromBelt(behind);
            }
            scene.idle(per);
            spent += per;
        }
        // Integer division may leave ticks over. Padding them makes the run last exactly
        // totalTicks whenever remain was not clamped.
        if (spent < remain) {
            scene.idle(remain - spent);
        }

        // Closes the funnel after the items are gone.
        setFunnelShape(scene, funnel, "retracted");
    }

    /** 切换漏斗开合：直接设置 shape 属性 */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void setFunnelShape(SceneBuilder scene, BlockPos pos, String shape) {
        scene.world().modifyBlock(pos, state -> {
            Object value = null;
            // Searches the state's properties by name, so no funnel block class is needed here.
            for (Property<?> prop : state.getProperties()) {
                if (!"shape".equals(prop.getName())) {
                    continue;
                }
                for (Object candidate : prop.getPossibleValues()) {
                    // Matches the wanted value by its toString text.
                    if (candidate.toString().equals(shape)) {
                        value = candidate;
                        break;
                    }
                }
                if (value != null) {
                    // The raw casts let setValue accept a property of unknown value type.
                    return state.setValue((Property) prop, (Comparable) value);
                }
            }
            // If no shape property exists or no value matches, the block is left unchanged.
            return state;
        }, false);
    }

    private static BlockState componentState(boolean active) {
        Block component = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(
                "alexscaves", "nuclear_furnace_component"));
        BlockState state = component.defaultBlockState();
        BooleanProperty activeProperty = null;
        for (Property<?> p : state.getProperties()) {
            // Looks for a BooleanProperty named active. If the block has none, its default state
            // is used as is.
            if (p instanceof BooleanProperty bp && "active".equals(p.getName())) {
                activeProperty = bp;
                break;
            }
        }
        return activeProperty == null ? state : state.setValue(activeProperty, active);
    }

    /**
     * Both rectangles use inclusive bounds. Fire goes only at y=1, and any cell inside the skip
     * rectangle is left alone.
     */
    private static void placeFire(SceneBuilder scene, int x1, int z1, int x2, int z2,
                                  int skipX1, int skipZ1, int skipX2, int skipZ2) {
        BlockState fire = Blocks.FIRE.defaultBlockState();
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                if (x >= skipX1 && x <= skipX2 && z >= skipZ1 && z <= skipZ2) {
                    continue;
                }
                scene.world().setBlock(new BlockPos(x, 1, z), fire, false);
            }
        }
    }

    private static void setWaste(SceneBuilder scene, Selection furnace, int waste) {
        // The callback runs for each block entity in the selection. The id check below limits the
        // write to the furnace entity, and putInt replaces the previous stage's value.
        scene.world().modifyBlockEntityNBT(furnace, BlockEntity.class, nbt -> {
            // 只对 Alex's Caves 的核能熔炉实体写 Waste，忽略其它 BlockEntity
            if (!"alexscaves:nuclear_furnace".equals(nbt.getString("id"))) {
                return;
            }
            nbt.putInt("Waste", waste);
        });
    }

    /** 单次粒子发射。 */
    private static void emit(SceneBuilder scene, ParticleOptions particle, Vec3 pos) {
        // 0.15 particles per cycle over 30 cycles.
        scene.effects().emitParticles(pos,
                scene.effects().simpleParticleEmitter(particle, Vec3.ZERO), 0.15f, 30);
    }

    /** 少量扩散粒子（爆炸分层用，小而分散）。 */
    private static void emitSmall(SceneBuilder scene, ParticleOptions particle, Vec3 pos, int count) {
        // Fires at one per cycle for count cycles, so the ring loop gives two explosion particles
        // per point.
        scene.effects().emitParticles(pos,
                scene.effects().simpleParticleEmitter(particle, Vec3.ZERO), 1.0f, count);
    }

    /** 黄色烟雾：黄色尘埃粒子在熔炉顶部翻滚。 */
    private static void emitYellowSmoke(SceneBuilder scene, Vec3 pos, int bursts, int gap) {
        // A dust colour vector with a size of 3.0, for large particles.
        DustParticleOptions yellow = new DustParticleOptions(new Vector3f(1.0f, 0.82f, 0.15f), 3.0f);
        // Each burst emits from four points around pos, then waits gap ticks. The method therefore
        // moves the timeline forward by bursts × gap ticks.
        for (int i = 0; i < bursts; i++) {
            emit(scene, yellow, pos);
            emit(scene, yellow, pos.add(0.5, 0.2, 0.0));
            emit(scene, yellow, pos.add(-0.5, 0.1, 0.35));
            emit(scene, yellow, pos.add(0.1, 0.35, -0.45));
            scene.idle(gap);
        }
    }
}
