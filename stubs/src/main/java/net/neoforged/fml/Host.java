// Stand-in for the loader and the game loop (NeoForge 21.1, Minecraft 1.21.1), not part of the mod: it
// loads mods as the loader does, then plays the game's part for one player: a server level paired with
// a client level, a player in each with the same id, and the game's left click, mining, item use,
// crafting, client tick, block highlight and block drawing.
package net.neoforged.fml;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    private static final IEventBus MOD_BUS = BusBuilder.builder().build();
    private static final Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Registered<?>> CHANNELS = new HashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new HashMap<>();
    private static final List<CustomRecipe> RECIPES = new ArrayList<>();
    private static final Direction[] SIDES = {null, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH,
            Direction.WEST, Direction.EAST};
    private static boolean loaded;

    public final Level server = new Level(false);
    public final ClientLevel client = new ClientLevel(true);
    public final Player serverPlayer;
    public final Player clientPlayer;
    private final Minecraft mc = Minecraft.getInstance();

    public static synchronized void load(Class<?>... mods) throws ReflectiveOperationException, IOException {
        if (loaded) return;
        loaded = true;
        String tomls = new String(Host.class.getClassLoader().getResourceAsStream("META-INF/neoforge.mods.toml")
                .readAllBytes(), StandardCharsets.UTF_8);
        Set<String> ids = new LinkedHashSet<>();
        for (Class<?> mod : mods) {
            String id = mod.getAnnotation(Mod.class).value();
            if (!tomls.matches("(?s).*modId\\s*=\\s*\"" + id + "\".*")) throw new IllegalStateException("No mod " + id);
            // Only a constructor taking the mod bus is looked up here; NeoForge also accepts mod
            // constructors taking a ModContainer or Dist, or no arguments.
            mod.getConstructor(IEventBus.class).newInstance(MOD_BUS);
            ids.add(id);
        }
        // The game's own blocks and items exist before any mod's.
        Blocks.AIR.asItem();
        BuiltInRegistries.REGISTRIES.forEach(registry -> MOD_BUS.post(new RegisterEvent(registry)));
        MOD_BUS.post(new RegisterPayloadHandlersEvent(CHANNELS));
        Minecraft mc = Minecraft.getInstance();
        MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers(RENDERERS));
        MOD_BUS.post(new RegisterColorHandlersEvent.Block(mc.getBlockColors()));
        MOD_BUS.post(new RegisterColorHandlersEvent.Item(mc.getItemColors()));
        MOD_BUS.post(new RegisterClientExtensionsEvent());
        // No common or client setup events are posted here, unlike the loader, which fires
        // FMLCommonSetupEvent and FMLClientSetupEvent after registration.
        bake();
        for (String id : ids) RECIPES.addAll(recipes(id));
    }

    public static IEventBus modBus() { return MOD_BUS; }

    public static void bake() {
        Minecraft.getInstance().getModelManager().reload(MOD_BUS);
    }

    private static List<CustomRecipe> recipes(String id) throws IOException {
        URL url = Host.class.getClassLoader().getResource("data/" + id + "/recipe");
        if (url == null) return List.of();
        URI uri = URI.create(url.toString());
        Path dir = uri.getScheme().equals("jar")
                ? FileSystems.newFileSystem(uri, Map.of()).getPath("data/" + id + "/recipe") : Path.of(uri);
        List<CustomRecipe> recipes = new ArrayList<>();
        try (Stream<Path> files = Files.list(dir)) {
            for (Path file : files.toList()) {
                JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                // Only recipes whose serializer is a simple crafting serializer are kept; the game
                // also loads shaped, shapeless and every other recipe type.
                if (BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.get("type").getAsString()))
                        instanceof SimpleCraftingRecipeSerializer<?> serializer) {
                    String category = json.has("category") ? json.get("category").getAsString() : "misc";
                    recipes.add(serializer.create(CraftingBookCategory.valueOf(category.toUpperCase())));
                }
            }
        }
        return recipes;
    }

    public Host() {
        mc.level = null;
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        UUID id = UUID.randomUUID();
        serverPlayer = new Player(server, id);
        clientPlayer = new Player(client, id);
        server.client = client;
        server.entities.add(serverPlayer);
        client.entities.add(clientPlayer);
        mc.level = client;
        mc.player = clientPlayer;
        mc.setConnection(new ClientPacketListener(CHANNELS, serverPlayer));
    }

    public void set(BlockPos pos, BlockState state) {
        server.setBlock(pos, state, Block.UPDATE_ALL);
    }

    public void give(ItemStack stack) {
        serverPlayer.setItemSlot(EquipmentSlot.MAINHAND, stack);
        clientPlayer.setItemSlot(EquipmentSlot.MAINHAND, stack.copy());
    }

    public void aim(Vec3 eye, Vec3 target) {
        for (Player player : List.of(serverPlayer, clientPlayer)) {
            player.setPos(eye.add(0, -1.62, 0));
            player.lookAt(target);
        }
    }

    public HitResult look() {
        return clientPlayer.pick(clientPlayer.blockInteractionRange(), 1.0F, false);
    }

    public void leftClick() {
        BlockHitResult hit = (BlockHitResult) look();
        for (Player player : List.of(clientPlayer, serverPlayer)) {
            NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, hit.getBlockPos(), hit.getDirection(),
                    PlayerInteractEvent.LeftClickBlock.Action.START));
        }
    }

    public int mine() {
        leftClick();
        return dig(((BlockHitResult) look()).getBlockPos());
    }

    public int dig(BlockPos pos) {
        float progress = 0;
        int ticks = 0;
        // Creative breaks at once; -1 means it never broke within 2000 ticks.
        while (!clientPlayer.getAbilities().instabuild && progress < 1.0F) {
            if (++ticks > 2000) return -1;
            tick();
            progress += client.getBlockState(pos).getDestroyProgress(clientPlayer, client, pos);
        }
        destroy(client, clientPlayer, pos);
        destroy(server, serverPlayer, pos);
        return ticks;
    }

    private static void destroy(Level level, Player player, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        BlockEntity be = level.getBlockEntity(pos);
        boolean harvest = player.hasCorrectToolForDrops(state);
        if (state.getBlock().onDestroyedByPlayer(state, level, pos, player, harvest, level.getFluidState(pos))
                && harvest && !level.isClientSide && !player.getAbilities().instabuild) {
            state.getDrops(new LootParams.Builder().withOptionalParameter(LootContextParams.BLOCK_ENTITY, be))
                    .forEach(stack -> Block.popResource(level, pos, stack));
        }
    }

    public void tick() {
        server.gameTime++;
        client.gameTime++;
        mc.hitResult = look();
        // Only the client's Pre tick event is posted; the game also posts ClientTickEvent.Post and
        // the server's tick events each tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        mc.runAllTasks();
    }

    public InteractionResult use() {
        BlockHitResult hit = (BlockHitResult) look();
        clientPlayer.getMainHandItem().getItem().useOn(new UseOnContext(clientPlayer, hit));
        return serverPlayer.getMainHandItem().getItem().useOn(new UseOnContext(serverPlayer, hit));
    }

    public ItemStack pickBlock() {
        BlockHitResult hit = (BlockHitResult) look();
        BlockState state = client.getBlockState(hit.getBlockPos());
        return state.getBlock().getCloneItemStack(state, hit, client, hit.getBlockPos(), clientPlayer);
    }

    public void logOut() {
        // Only the logged-out event is posted; the player stays in the server level, where the
        // game would remove it.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(serverPlayer));
    }

    public ItemStack craft(int width, int height, ItemStack... grid) {
        CraftingInput input = CraftingInput.of(width, height, List.of(grid));
        for (CustomRecipe recipe : RECIPES) {
            if (recipe.canCraftInDimensions(width, height) && recipe.matches(input, server)) {
                return recipe.assemble(input, server.registryAccess());
            }
        }
        return ItemStack.EMPTY;
    }

    public void highlight(MultiBufferSource buffers) {
        if (!(look() instanceof BlockHitResult hit) || hit.getType() != HitResult.Type.BLOCK) return;
        Camera camera = new Camera(clientPlayer.getEyePosition());
        PoseStack pose = new PoseStack();
        if (NeoForge.EVENT_BUS.post(new RenderHighlightEvent.Block(hit, camera, pose, buffers)).isCanceled()) return;
        BlockPos pos = hit.getBlockPos();
        Vec3 cam = camera.getPosition();
        LevelRenderer.renderVoxelShape(pose, buffers.getBuffer(RenderType.lines()), client.getBlockState(pos).getShape(client, pos),
                pos.getX() - cam.x, pos.getY() - cam.y, pos.getZ() - cam.z, 0, 0, 0, 0.4F, true);
    }

    @SuppressWarnings("unchecked")
    public static void render(Level level, BlockPos pos, MultiBufferSource buffers) {
        Minecraft mc = Minecraft.getInstance();
        BlockState state = level.getBlockState(pos);
        BakedModel model = mc.getBlockRenderer().getBlockModel(state);
        ModelData data = level == mc.level ? model.getModelData(level, pos, state, level.getModelData(pos)) : level.getModelData(pos);
        RandomSource rand = RandomSource.create();
        PoseStack pose = new PoseStack();
        // Light is fixed at full block and sky light here; the game takes it from the level at
        // pos.
        int light = LightTexture.pack(15, 15);
        for (RenderType type : model.getRenderTypes(state, rand, data)) {
            for (Direction side : SIDES) {
                for (BakedQuad quad : model.getQuads(state, side, rand, data, type)) {
                    int rgb = quad.getTintIndex() < 0 ? -1 : mc.getBlockColors().getColor(state, level, pos, quad.getTintIndex());
                    buffers.getBuffer(type).putBulkData(pose.last(), quad, (rgb >> 16 & 0xFF) / 255F, (rgb >> 8 & 0xFF) / 255F,
                            (rgb & 0xFF) / 255F, 1, light, 0);
                }
            }
        }
        BlockEntity be = level.getBlockEntity(pos);
        BlockEntityRenderer<BlockEntity> renderer = be == null ? null : (BlockEntityRenderer<BlockEntity>) RENDERERS.get(be.getType());
        if (renderer != null) renderer.render(be, 0, pose, buffers, light, 0);
    }
}
