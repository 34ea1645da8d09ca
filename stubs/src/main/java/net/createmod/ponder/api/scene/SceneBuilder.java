// Stand-in for Ponder's SceneBuilder: what a lesson tells the world, the overlay and the effects goes
// into its scene, and world instructions change the scene's Level.
package net.createmod.ponder.api.scene;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import net.createmod.ponder.api.ParticleEmitter;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.EntityElement;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class SceneBuilder {
    public final PonderScene scene;
    private final WorldInstructions world = new WorldInstructions();
    private final OverlayInstructions overlay = new OverlayInstructions();
    private final EffectInstructions effects = new EffectInstructions();

    public SceneBuilder(PonderScene scene) { this.scene = scene; }

    public WorldInstructions world() { return world; }

    public OverlayInstructions overlay() { return overlay; }

    public EffectInstructions effects() { return effects; }

    /** Outside its editing mode Ponder shows the lang entry for the title, not the text given here. */
    public void title(String sceneId, String title) {
        scene.id = sceneId;
        scene.title = I18n.get(scene.namespace + ".ponder." + sceneId + ".header");
    }

    public void configureBasePlate(int xOffset, int zOffset, int size) {
        scene.basePlate = new Selection(new BlockPos(xOffset, 0, zOffset),
            new BlockPos(xOffset + size - 1, 0, zOffset + size - 1));
    }

    public void showBasePlate() { world.showSection(scene.basePlate, Direction.UP); }

    /**
     * Only adds to a tick count; every instruction in this stub acts on the scene at once, while
     * Ponder queues them so that idle delays the ones after it.
     */
    public void idle(int ticks) { scene.ticks += ticks; }

    public void rotateCameraY(float degrees) { scene.cameraY += degrees; }

    public void markAsFinished() { scene.finished = true; }

    public class WorldInstructions {
        /**
         * Only logged here, while Ponder fades the section into view.
         */
        public void showSection(Selection selection, Direction fadeInDirection) {
            scene.log("showSection", selection, fadeInDirection);
        }

        public void hideSection(Selection selection, Direction fadeOutDirection) {
            scene.log("hideSection", selection, fadeOutDirection);
        }

        /**
         * spawnParticles is ignored here and in setBlocks and modifyBlock below; in Ponder,
         * setting it shows break particles.
         */
        public void setBlock(BlockPos pos, BlockState state, boolean spawnParticles) {
            scene.world.setBlock(pos, state, 3);
            scene.log("setBlock", pos, state);
        }

        public void setBlocks(Selection selection, BlockState state, boolean spawnParticles) {
            for (BlockPos pos : selection) {
                scene.world.setBlock(pos, state, 3);
            }
            scene.log("setBlocks", selection, state);
        }

        public void modifyBlock(BlockPos pos, UnaryOperator<BlockState> modifier, boolean spawnParticles) {
            BlockState state = modifier.apply(scene.world.getBlockState(pos));
            scene.world.setBlock(pos, state, 3);
            scene.log("modifyBlock", pos, state);
        }

        /** Puts back the starting world's blocks. */
        public void restoreBlocks(Selection selection) {
            for (BlockPos pos : selection) {
                scene.world.setBlock(pos, scene.start.getBlockState(pos), 3);
            }
            scene.log("restoreBlocks", selection);
        }

        public <T extends BlockEntity> void modifyBlockEntityNBT(Selection selection, Class<T> type,
                                                                 Consumer<CompoundTag> modifier) {
            List<CompoundTag> written = new ArrayList<>();
            for (BlockPos pos : selection) {
                BlockEntity blockEntity = scene.world.getBlockEntity(pos);
                if (type.isInstance(blockEntity)) {
                    CompoundTag tag = blockEntity.saveWithId();
                    modifier.accept(tag);
                    blockEntity.loadWithComponents(tag);
                    written.add(tag);
                }
            }
            scene.log("modifyBlockEntityNBT", selection, written);
        }

        public ElementLink<EntityElement> createEntity(Function<Level, Entity> factory) {
            Entity entity = factory.apply(scene.world);
            scene.entities.add(entity);
            scene.log("createEntity", entity);
            return new ElementLink<>(scene.entities.size() - 1);
        }

        public void modifyEntity(ElementLink<EntityElement> link, Consumer<Entity> modifier) {
            Entity entity = scene.entities.get(link.index());
            modifier.accept(entity);
            scene.log("modifyEntity", entity);
        }
    }

    public class OverlayInstructions {
        public PonderScene.Text showText(int duration) {
            PonderScene.Text text = scene.new Text(duration);
            scene.texts.add(text);
            scene.log("showText", text.key);
            return text;
        }

        public void showBigLine(PonderPalette color, Vec3 start, Vec3 end, int duration) {
            scene.log("showBigLine", color, start, end, duration);
        }
    }

    public class EffectInstructions {
        public ParticleEmitter simpleParticleEmitter(ParticleOptions particle, Vec3 motion) {
            return new ParticleEmitter(particle, motion);
        }

        /**
         * Only logged, so no particles appear, unlike in Ponder.
         */
        public void emitParticles(Vec3 location, ParticleEmitter emitter, float amountPerCycle, int cycles) {
            scene.log("emitParticles", emitter.particle(), location, amountPerCycle, cycles);
        }
    }
}
