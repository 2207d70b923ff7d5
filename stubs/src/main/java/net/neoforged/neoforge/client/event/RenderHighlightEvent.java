// Stand-in for the game, not its code.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderHighlightEvent extends Event implements ICancellableEvent {
    public static class Block extends RenderHighlightEvent {
        private final BlockHitResult target;
        private final Camera camera;
        private final PoseStack poseStack;
        private final MultiBufferSource buffers;

        public Block(BlockHitResult target, Camera camera, PoseStack poseStack, MultiBufferSource buffers) {
            this.target = target;
            this.camera = camera;
            this.poseStack = poseStack;
            this.buffers = buffers;
        }

        public BlockHitResult getTarget() { return target; }
        public Camera getCamera() { return camera; }
        public PoseStack getPoseStack() { return poseStack; }
        public MultiBufferSource getMultiBufferSource() { return buffers; }
    }
}
