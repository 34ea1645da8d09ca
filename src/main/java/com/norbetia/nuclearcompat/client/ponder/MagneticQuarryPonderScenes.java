/*
 * Builds two Ponder scenes for the magnetic quarry on a 7×7 base plate. bounds drops the quarry
 * block at (5,3,0) and a magnetic light on each corner, then outlines the area with lines and
 * particles and spawns a smasher at its center. mining reuses the same border and smasher, then
 * clears the area's columns to air in two passes, with a smoke burst for each. Both scenes rely on
 * the shared position constants so that text pointers, border and smasher line up. Blocks and the
 * smasher entity are looked up from registries by alexscaves IDs when a scene is built.
 */
package com.norbetia.nuclearcompat.client.ponder;

import net.createmod.ponder.api.ParticleEmitter;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

// 磁力采石场的 Ponder 场景：用 4 盏磁力灯划定矿区，粉碎器在矿区内往返开采。
public final class MagneticQuarryPonderScenes {
    private MagneticQuarryPonderScenes() {
    }

    /**
     * Quarry block position; it is also the text target and is handed to the smasher through
     * reflection.
     */
    private static final BlockPos QUARRY = new BlockPos(5, 3, 0);
    /**
     * Height of the border lines, half a block above the bottom of the lamp layer at y=3.
     */
    private static final double BORDER_Y = 3.5;
    /**
     * Its x and z (3.5, 4.0) are the midpoint of the border rectangle built in borderLines.
     */
    private static final Vec3 AREA_CENTER = new Vec3(3.5, 4.2, 4.0);
    private static final ResourceLocation SMASHER_ID =
        ResourceLocation.fromNamespaceAndPath("alexscaves", "quarry_smasher");

    public static void bounds(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("magnetic_quarry_bounds", "磁力采石场：划定矿区");
        scene.configureBasePlate(0, 0, 7);
        scene.showBasePlate();
        scene.idle(10);

        // Reveals only layers y=1..2, the terrain to be mined. y=3 stays hidden so that drop can
        // bring in each block on its own.
        scene.world().showSection(util.select().fromTo(0, 1, 0, 6, 2, 6), Direction.DOWN);
        scene.idle(15);
        // Unlike in mining, the quarry block is placed by code here rather than shown from the
        // schematic.
        drop(scene, util, QUARRY.getX(), QUARRY.getY(), QUARRY.getZ(), acBlock("quarry"), Direction.DOWN);
        scene.idle(10);
        scene.overlay().showText(30)
            .text("磁力采石场需要用 4 盏磁力灯标出开采范围")
            .pointAt(util.vector().centerOf(QUARRY))
            .placeNearTarget()
            .attachKeyFrame();
        scene.idle(5);

        // 4 盏磁力灯放在矿区的四个角上。
        int[][] lamps = {{0, 1}, {6, 1}, {0, 6}, {6, 6}};
        // Each lamp costs 2 ticks inside drop plus 6 here, so the four take 32 ticks.
        for (int[] lamp : lamps) {
            drop(scene, util, lamp[0], 3, lamp[1], acBlock("magnetic_light"), Direction.DOWN);
            scene.idle(6);
        }
        scene.idle(20);

        // 220 ticks is more than the 50 ticks of text and idles left in this scene, so the outline
        // stays up until it ends.
        borderLines(scene, 220);
        scene.overlay().showText(20)
            .text("四盏灯围出的矩形就是矿区，最大 20 格")
            .colored(PonderPalette.GREEN)
            .pointAt(new Vec3(3.5, BORDER_Y, 4.0))
            .placeNearTarget()
            .attachKeyFrame();
        scene.idle(30);
        spawnSmasher(scene);
        scene.overlay().showText(20)
            .text("四角齐全后，在矿区中心放入粉碎器")
            .pointAt(AREA_CENTER)
            .placeNearTarget()
            .attachKeyFrame();
        scene.idle(20);
        scene.markAsFinished();
    }

    public static void mining(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("magnetic_quarry_mining", "磁力采石场：自动开采");
        scene.configureBasePlate(0, 0, 7);
        scene.showBasePlate();
        scene.idle(10);

        // Shows y=1..4 in one step. This scene places no blocks by code and only turns columns to
        // air.
        scene.world().showSection(util.select().fromTo(0, 1, 0, 6, 4, 6), Direction.DOWN);
        scene.idle(15);

        // 700 ticks keeps the border up while all 20 columns are mined, each taking 4 to 6 idle
        // ticks plus text pauses.
        borderLines(scene, 700);
        spawnSmasher(scene);
        scene.idle(10);
        scene.overlay().showText(40)
            .text("粉碎器会在矿区内往返，砸碎下方的方块")
            .pointAt(AREA_CENTER)
            .placeNearTarget()
            .attachKeyFrame();
        scene.idle(10);

        // 先挖中心 3×3 的各列。
        int[][] centerColumns = {{2, 2}, {3, 2}, {4, 2}, {2, 3}, {4, 3}, {2, 4}, {3, 4}, {4, 4}, {3, 3}};
        // Indexed [x][z] and sized for the whole plate, so the second pass can skip the nine
        // center columns it already cleared.
        boolean[][] mined = new boolean[7][7];
        for (int[] column : centerColumns) {
            mineColumn(scene, column[0], column[1]);
            mined[column[0]][column[1]] = true;
            scene.idle(4);
        }
        scene.idle(10);
        scene.overlay().showText(40)
            .text("砸出的资源会被磁力吸回采石场")
            .colored(PonderPalette.GREEN)
            .pointAt(util.vector().centerOf(QUARRY))
            .placeNearTarget()
            .attachKeyFrame();
        scene.idle(20);

        // 再把矿区内剩下未挖的列依次挖空。
        for (int z = 2; z <= 5; z++) {
            for (int x = 1; x <= 5; x++) {
                if (!mined[x][z]) {
                    mineColumn(scene, x, z);
                    scene.idle(6);
                }
            }
        }
        scene.overlay().showText(40)
            .text("矿区内再无可挖方块时，采石场停止工作")
            .pointAt(AREA_CENTER)
            .placeNearTarget()
            .attachKeyFrame();
        scene.idle(40);
        scene.markAsFinished();
    }

    // --- 搭建辅助 ---

    // 挖空 (x, z) 列 y=1..2 的方块，并播放粉碎烟雾。
    private static void mineColumn(SceneBuilder scene, int x, int z) {
        // y=2 is cleared before y=1, so each column empties from the top down.
        scene.world().setBlock(new BlockPos(x, 2, z), Blocks.AIR.defaultBlockState(), false);
        scene.world().setBlock(new BlockPos(x, 1, z), Blocks.AIR.defaultBlockState(), false);
        // The smoke is always placed at the area center, not at the column being dug.
        smokescreen(scene);
    }

    /**
     * The block is set before its single-position section is shown, so it appears animated in from
     * the given direction. The 2-tick idle spaces out consecutive drops.
     */
    private static void drop(SceneBuilder scene, SceneBuildingUtil util,
                             int x, int y, int z, BlockState state, Direction from) {
        BlockPos p = new BlockPos(x, y, z);
        scene.world().setBlock(p, state, false);
        scene.world().showSection(util.select().position(p), from);
        scene.idle(2);
    }

    // 在矿区中心生成一个静止的粉碎器；未注册该实体时跳过。
    private static void spawnSmasher(SceneBuilder scene) {
        // When the ID is not registered, both scenes still play, just without the smasher.
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(SMASHER_ID)) {
            return;
        }
        final EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(SMASHER_ID);
        ElementLink<EntityElement> smasherLink = scene.world().createEntity(level -> {
            // create may return null. That null is returned as it is, and the null check in
            // modifyEntity below handles it.
            Entity e = type.create(level);
            if (e != null) {
                e.setPos(AREA_CENTER.x, AREA_CENTER.y, AREA_CENTER.z);
                // With no gravity and zero motion, the smasher hovers at AREA_CENTER for the whole
                // scene.
                e.setNoGravity(true);
                e.setDeltaMovement(Vec3.ZERO);
            }
            return e;
        });
        // 通过反射设置采石场位置并停用实体，方法不存在时忽略。
        scene.world().modifyEntity(smasherLink, e -> {
            if (e == null) {
                return;
            }
            try {
                // The method is looked up by name on the runtime class. A missing method, or one
                // whose call fails reflectively, is swallowed, and the scene continues.
                e.getClass().getMethod("setQuarryPos", BlockPos.class).invoke(e, QUARRY);
            } catch (ReflectiveOperationException ignored) {
            }
            try {
                e.getClass().getMethod("setInactive", boolean.class).invoke(e, true);
            } catch (ReflectiveOperationException ignored) {
            }
        });
    }

    // 用白色粗线和末地烛粒子勾出矿区边框。
    private static void borderLines(SceneBuilder scene, int ticks) {
        // These bounds are the block centers of the corner lamps at x 0 and 6 and z 1 and 6.
        double x0 = 0.5;
        double x1 = 6.5;
        double z0 = 1.5;
        double z1 = 6.5;
        Vec3 a = new Vec3(x0, BORDER_Y, z0);
        Vec3 b = new Vec3(x1, BORDER_Y, z0);
        Vec3 c = new Vec3(x1, BORDER_Y, z1);
        Vec3 d = new Vec3(x0, BORDER_Y, z1);
        scene.overlay().showBigLine(PonderPalette.WHITE, a, b, ticks);
        scene.overlay().showBigLine(PonderPalette.WHITE, b, c, ticks);
        scene.overlay().showBigLine(PonderPalette.WHITE, c, d, ticks);
        scene.overlay().showBigLine(PonderPalette.WHITE, d, a, ticks);
        // Particles sit at 4.06, just above the top face of the y=3 lamp layer, while the lines
        // stay at BORDER_Y.
        double py = 4.06;
        ParticleEmitter emitter = scene.effects().simpleParticleEmitter(ParticleTypes.END_ROD, Vec3.ZERO);
        // The 1e-6 tolerance keeps x1 in the loop despite floating-point drift. That gives 13
        // points per edge, x=0.5..6.5.
        for (double x = x0; x <= x1 + 1e-06; x += 0.5) {
            scene.effects().emitParticles(new Vec3(x, py, z0), emitter, 0.06f, ticks);
            scene.effects().emitParticles(new Vec3(x, py, z1), emitter, 0.06f, ticks);
        }
        // Starts and stops half a step inside the corners, which the x loop already covers. That
        // gives z=2.0..6.0, 9 points per side.
        for (double z = z0 + 0.5; z < z1 - 1e-06; z += 0.5) {
            scene.effects().emitParticles(new Vec3(x0, py, z), emitter, 0.06f, ticks);
            scene.effects().emitParticles(new Vec3(x1, py, z), emitter, 0.06f, ticks);
        }
    }

    private static void smokescreen(SceneBuilder scene) {
        // Fixed at AREA_CENTER's x and z, just above the y=3 layer, wherever the dug column is.
        Vec3 center = new Vec3(3.5, 3.05, 4.0);
        // One explosion particle for a single cycle. It is followed by large smoke drifting upward
        // for 24 cycles and a short poof for 8.
        scene.effects().emitParticles(center,
                scene.effects().simpleParticleEmitter(ParticleTypes.EXPLOSION, Vec3.ZERO),
                1, 1);
        scene.effects().emitParticles(center,
                scene.effects().simpleParticleEmitter(ParticleTypes.LARGE_SMOKE, new Vec3(0, 0.05, 0)),
                0.8f, 24);
        scene.effects().emitParticles(center,
                scene.effects().simpleParticleEmitter(ParticleTypes.POOF, Vec3.ZERO),
                0.5f, 8);
    }

    /**
     * BLOCK is a defaulted registry, so an unknown ID yields air's state instead of failing.
     */
    private static BlockState acBlock(String path) {
        return BuiltInRegistries.BLOCK
            .get(ResourceLocation.fromNamespaceAndPath("alexscaves", path))
            .defaultBlockState();
    }
}
