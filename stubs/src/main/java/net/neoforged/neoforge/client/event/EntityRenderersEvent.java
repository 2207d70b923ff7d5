// Stand-in for the game, not its code.
package net.neoforged.neoforge.client.event;

import java.util.Map;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers;

        public RegisterRenderers(Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers) {
            this.renderers = renderers;
        }

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type,
                                                                       BlockEntityRendererProvider<T> provider) {
            // Creates the renderer immediately with a no-argument Context, whereas NeoForge only
            // records the provider and builds the renderer later with the game's real context.
            renderers.put(type, provider.create(new BlockEntityRendererProvider.Context()));
        }
    }
}
