/*
 * Builds one Ponder scene that stacks a 3×3×3 shell one block at a time: a copper floor, copper
 * back rows around a central engine block, and a front row of glass. It then clears the shell and
 * spawns a submarine entity at its centre with explosion and smoke particles. Every block goes
 * through drop, which places it, shows only that position and waits 3 ticks, so build order equals
 * animation order. Blocks come from registry lookups by id; the entity spawn checks its id first
 * and swallows any failure.
 */
package com.norbetia.nuclearcompat.client.ponder;

import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * 潜水艇 Ponder 场景：
 *   assembly —— 铜块搭出 3×3 底层，第二、三层用铜块和中央奥秘引擎搭建，
 *               前排补上深海玻璃，清空外壳后在中央生成潜水艇，
 *               最后旋转视角并说明操作方式。
 *
 * 坐标约定（世界坐标）：
 *   外壳 (2..4, 1..3, 2..4)，中心引擎在 (3,2,3)。
 */
public final class SubmarinePonderScenes {

    /**
     * The centre of the middle layer. It is skipped in the copper loop, then given the engine
     * block, and serves as the aim point for particles and text.
     */
    private static final BlockPos ENGINE = new BlockPos(3, 2, 3);
    /** 潜水艇实体（未注册则跳过生成） */
    private static final ResourceLocation SUBMARINE_ID =
            ResourceLocation.fromNamespaceAndPath("alexscaves", "submarine");

    private SubmarinePonderScenes() {
    }

    public static void assembly(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title("submarine_assembly", "潜水艇：搭建与下水");
        scene.configureBasePlate(0, 0, 7);
        scene.showBasePlate();
        scene.idle(10);

        // ===== 1. 铜块铺底 =====
        scene.overlay().showText(15)
                .text("先用 3×3 铜块铺出底层")
                .pointAt(util.vector().centerOf(3, 1, 3))
                .placeNearTarget()
                .attachKeyFrame();
        // Nine floor blocks at 3 ticks each take 27 ticks.
        for (int x = 2; x <= 4; x++) {
            for (int z = 2; z <= 4; z++) {
                drop(scene, util, x, 1, z, Blocks.COPPER_BLOCK.defaultBlockState());
            }
        }
        scene.idle(10);

        // ===== 2. 第二层 + 引擎 =====
        scene.overlay().showText(25)
                .text("第二、三层使用铜块和奥秘引擎按此搭建，前方留出一排")
                .pointAt(util.vector().centerOf(3, 2, 2))
                .placeNearTarget()
                .attachKeyFrame();
        // z runs 3..4 only, so the front row z=2 stays open. Skipping the engine position leaves 5
        // copper blocks on this layer.
        for (int x = 2; x <= 4; x++) {
            for (int z = 3; z <= 4; z++) {
                if (x == ENGINE.getX() && z == ENGINE.getZ()) {
                    continue;
                }
                drop(scene, util, x, 2, z, Blocks.COPPER_BLOCK.defaultBlockState());
            }
        }
        drop(scene, util, ENGINE.getX(), ENGINE.getY(), ENGINE.getZ(), acBlock("alexscaves", "enigmatic_engine"));
        scene.idle(10);

        // ===== 3. 第三层 =====
        for (int x = 2; x <= 4; x++) {
            // Six copper blocks at y=3, again leaving the front row open.
            for (int z = 3; z <= 4; z++) {
                drop(scene, util, x, 3, z, Blocks.COPPER_BLOCK.defaultBlockState());
            }
        }
        scene.idle(10);

        // ===== 4. 安装深海玻璃 =====
        scene.overlay().showText(10)
                .text("用深海玻璃补上留空的一排")
                .colored(PonderPalette.GREEN)
                .pointAt(util.vector().centerOf(3, 2, 2))
                .placeNearTarget()
                .attachKeyFrame();
        // Fills the front row at x 2..4, y 2..3 with 6 glass blocks. With 9 + 5 + 1 + 6 + 6 = 27
        // blocks, the 3×3×3 shell is complete.
        for (int x = 2; x <= 4; x++) {
            for (int y = 2; y <= 3; y++) {
                drop(scene, util, x, y, 2, acBlock("alexscaves", "depth_glass"));
            }
        }
        scene.idle(20);

        // 清空搭建好的外壳方块
        scene.world().setBlocks(util.select().fromTo(2, 1, 2, 4, 3, 4),
                Blocks.AIR.defaultBlockState(), false);

        // 在中央生成潜水艇，伴随爆炸与浓烟
        spawnSubmarine(scene);
        // A single explosion, then smoke at 0.8 per cycle for 20 cycles drifting slowly upward.
        scene.effects().emitParticles(util.vector().centerOf(ENGINE),
                scene.effects().simpleParticleEmitter(ParticleTypes.EXPLOSION, Vec3.ZERO),
                1.0f, 1);
        scene.effects().emitParticles(util.vector().centerOf(ENGINE),
                scene.effects().simpleParticleEmitter(ParticleTypes.LARGE_SMOKE, new Vec3(0, 0.05, 0)),
                0.8f, 20);
        scene.idle(10);
        scene.overlay().showText(15)
                .text("外壳补齐后，会在原地自动组装出潜水艇")
                .pointAt(util.vector().centerOf(ENGINE))
                .placeNearTarget()
                .attachKeyFrame();

        // 旋转视角 90° 侧向展示
        scene.idle(15);
        // A quarter turn shows the submarine from the side.
        scene.rotateCameraY(-90.0f);
        scene.idle(20);

        scene.overlay().showText(20)
                .text("右键乘坐，用 WASD 控制潜水艇前进转向，空格 / Ctrl 控制升降")
                .pointAt(util.vector().centerOf(ENGINE))
                .placeNearTarget()
                .attachKeyFrame();
        scene.idle(30);

        scene.markAsFinished();
    }

    /**
     * Shows only the one position, so each block appears on its own as it is placed.
     */
    private static void drop(SceneBuilder scene, SceneBuildingUtil util, int x, int y, int z, BlockState state) {
        BlockPos pos = new BlockPos(x, y, z);
        scene.world().setBlock(pos, state, false);
        scene.world().showSection(util.select().position(pos), Direction.UP);
        scene.idle(3);
    }

    private static void spawnSubmarine(SceneBuilder scene) {
        // Any Throwable during lookup or spawning is swallowed, so the scene keeps playing without
        // the entity.
        try {
            // Checks that the id is registered before get is called.
            if (!BuiltInRegistries.ENTITY_TYPE.containsKey(SUBMARINE_ID)) {
                return;
            }
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(SUBMARINE_ID);
            scene.world().createEntity(level -> {
                Entity entity = type.create(level);
                if (entity != null) {
                    // Centres the entity on the shell's x and z at floor height. No gravity and
                    // zero motion keep it where it was placed.
                    entity.setPos(3.5, 1.0, 3.5);
                    entity.setYRot(180.0f);
                    entity.setNoGravity(true);
                    entity.setDeltaMovement(Vec3.ZERO);
                }
                return entity;
            });
        } catch (Throwable ignored) {
        }
    }

    /**
     * Unlike spawnSubmarine, this lookup does not check whether the id is registered.
     */
    private static BlockState acBlock(String namespace, String path) {
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(namespace, path));
        return block.defaultBlockState();
    }
}
