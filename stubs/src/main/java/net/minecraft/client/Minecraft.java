// Stand-in for the game, not its code.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.Nullable;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable public ClientLevel level;
    @Nullable public Player player;
    @Nullable public HitResult hitResult;
    public final Options options = new Options();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final BlockColors blockColors = BlockColors.createDefault();
    private final ItemColors itemColors = new ItemColors();
    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher(modelManager);
    private final ItemRenderer itemRenderer = new ItemRenderer(modelManager);
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    @Nullable private ClientPacketListener connection;

    public static Minecraft getInstance() { return INSTANCE; }

    public BlockColors getBlockColors() { return blockColors; }
    public ItemColors getItemColors() { return itemColors; }
    public ModelManager getModelManager() { return modelManager; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
    /**
     * The game reads the connection from its local player and gives null when there is none; this
     * stub keeps its own field, set only through setConnection.
     */
    @Nullable public ClientPacketListener getConnection() { return connection; }
    public void setConnection(@Nullable ClientPacketListener connection) { this.connection = connection; }

    public void tell(Runnable task) { tasks.add(task); }

    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
