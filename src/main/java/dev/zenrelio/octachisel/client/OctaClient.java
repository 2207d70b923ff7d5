package dev.zenrelio.octachisel.client;

import dev.zenrelio.octachisel.ChiselAim;
import dev.zenrelio.octachisel.ChiselAimPayload;
import dev.zenrelio.octachisel.ChiselItem;
import dev.zenrelio.octachisel.ChiseledBlock;
import dev.zenrelio.octachisel.ChiseledBlockEntity;
import dev.zenrelio.octachisel.Octachisel;
import dev.zenrelio.octachisel.Octant;
import dev.zenrelio.octachisel.OctantItem;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;
import net.neoforged.neoforge.client.extensions.common.IClientBlockExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@Mod(value = Octachisel.MODID, dist = Dist.CLIENT)
public class OctaClient {
    // The block and octant this client last reported, so a report only fires when the
    // aim changes.
    private static BlockPos lastPos = null;
    private static int lastOctant = -1;
    /**
     * Counts ticks spent aiming at a chiseled block since the last report. It resets to 0 in
     * report.
     */
    private static int ticksSinceReport = 0;
    // While the attack key is held the aim is re-reported every this many ticks, even
    // unchanged.
    private static final int HEARTBEAT_TICKS = 4;

    public OctaClient(IEventBus modBus) {
        modBus.addListener(OctaClient::onModifyBakingResult);
        modBus.addListener(OctaClient::onRegisterRenderers);
        modBus.addListener(OctaClient::onRegisterBlockColors);
        modBus.addListener(OctaClient::onRegisterItemColors);
        modBus.addListener(OctaClient::onRegisterClientExtensions);

        NeoForge.EVENT_BUS.addListener(OctaClient::onClientTick);
        NeoForge.EVENT_BUS.addListener(OctaClient::onRenderHighlight);
        NeoForge.EVENT_BUS.addListener(OctaClient::onLeftClickBlock);
    }

    // On the start of a left click with the chisel, report the octant under the crosshair
    // if the ray hits the clicked block.
    private static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || event.getEntity() != mc.player) return;
        if (!(mc.player.getMainHandItem().getItem() instanceof ChiselItem)) return;
        BlockPos pos = event.getPos();
        // Reach is extended by 1 so the ray still arrives at a block the click event accepted.
        // Fluids are not hit.
        HitResult hit = mc.player.pick(mc.player.blockInteractionRange() + 1, 1f, false);
        // Reports only when the ray's block is the clicked block, so the octant is taken from that
        // block's surface.
        if (!(hit instanceof BlockHitResult bhr) || !bhr.getBlockPos().equals(pos)) return;
        // Hit point relative to the block's minimum corner, as Octant.atHit expects.
        Vec3 local = bhr.getLocation().subtract(pos.getX(), pos.getY(), pos.getZ());
        report(mc, pos, Octant.atHit(local, bhr.getDirection()));
    }

    // Records the aim locally and sends it to the server when the server has the channel.
    private static void report(Minecraft mc, BlockPos pos, int octant) {
        lastPos = pos;
        lastOctant = octant;
        ticksSinceReport = 0;
        // The aim is stored locally first, so client-side code sees it even when nothing is sent.
        ChiselAim.set(mc.player, pos, octant);
        // Sends only if the server registered the channel. Otherwise nothing is sent and the aim
        // stays local.
        if (mc.getConnection() != null
                && mc.getConnection().hasChannel(ChiselAimPayload.TYPE))
            PacketDistributor.sendToServer(new ChiselAimPayload(pos, octant));
    }

    // With the chisel in hand, outline only the octant under the crosshair instead of the
    // whole block, for chiseled blocks with that octant filled and for chiselable blocks.
    private static void onRenderHighlight(RenderHighlightEvent.Block event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        if (!(mc.player.getMainHandItem().getItem() instanceof ChiselItem chisel)) return;

        BlockHitResult hit = event.getTarget();
        BlockPos pos = hit.getBlockPos();
        BlockState state = mc.level.getBlockState(pos);
        Vec3 local = hit.getLocation().subtract(pos.getX(), pos.getY(), pos.getZ());
        int octant = Octant.atHit(local, hit.getDirection());

        if (state.getBlock() instanceof ChiseledBlock) {
            // Only filled octants are outlined.
            var be = ChiseledBlockEntity.at(mc.level, pos);
            // Returning without cancelling leaves the vanilla whole-block outline in place.
            if (be == null || be.material(octant) == null) return;
        } else if (!ChiselItem.canChisel(state, mc.level, pos)) {
            return;
        }

        Vec3 cam = event.getCamera().getPosition();
        // Offsets are relative to the camera. The outline is black at 0.4 alpha.
        LevelRenderer.renderVoxelShape(event.getPoseStack(),
                event.getMultiBufferSource().getBuffer(RenderType.lines()),
                Octant.shapeOf(octant),
                pos.getX() - cam.x, pos.getY() - cam.y, pos.getZ() - cam.z,
                0f, 0f, 0f, 0.4f, true);
        // Cancelling suppresses the vanilla outline, so only the octant outline shows.
        event.setCanceled(true);
    }

    // Reports the aimed octant of a chiseled block when it changes, and repeatedly while
    // the attack key is held.
    private static void onClientTick(ClientTickEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) {
            // Clearing the last aim means the first aim in a new world always counts as changed.
            lastPos = null;
            lastOctant = -1;
            return;
        }
        BlockPos pos = null;
        int octant = -1;
        if (mc.player.getMainHandItem().getItem() instanceof ChiselItem
                && mc.hitResult instanceof BlockHitResult bhr
                && bhr.getType() == HitResult.Type.BLOCK) {
            BlockPos cell = bhr.getBlockPos();
            if (mc.level.getBlockState(cell).getBlock() instanceof ChiseledBlock) {
                Vec3 local = bhr.getLocation().subtract(cell.getX(), cell.getY(), cell.getZ());
                // Copied as immutable because it is kept in lastPos across ticks.
                pos = cell.immutable();
                octant = Octant.atHit(local, bhr.getDirection());
            }
        }
        if (pos == null) {
            lastPos = null;
            lastOctant = -1;
            return;
        }
        ticksSinceReport++;
        boolean aimChanged = octant != lastOctant || !pos.equals(lastPos);
        boolean holding = mc.options.keyAttack.isDown();
        // aimChanged sends at once. Holding the key alone sends only after HEARTBEAT_TICKS ticks.
        if (aimChanged || (holding && ticksSinceReport >= HEARTBEAT_TICKS))
            report(mc, pos, octant);
    }

    private static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
        Map<ModelResourceLocation, BakedModel> models = event.getModels();

        // Wrap the model of every state of the chiseled block.
        for (BlockState state : Octachisel.CHISELED.get().getStateDefinition().getPossibleStates()) {
            ModelResourceLocation key = BlockModelShaper.stateToModelLocation(state);
            BakedModel existing = models.get(key);
            // Skips models that are already wrapped, so a repeated event never nests wrappers.
            if (existing != null && !(existing instanceof ChiseledBakedModel)) {
                models.put(key, new ChiseledBakedModel(existing));
            }
        }

        // Models cached from the previous bake are stale after a reload.
        OctantItemModel.clearCache();

        // Wrap the octant item's model so it renders the stack's material.
        ModelResourceLocation octantKey = ModelResourceLocation.inventory(ResourceLocation.fromNamespaceAndPath(Octachisel.MODID, "octant"));
        BakedModel octantModel = models.get(octantKey);
        if (octantModel != null && !(octantModel instanceof OctantItemModel)) {
            models.put(octantKey, new OctantItemModel(octantModel));
        }
    }

    // Octant items take the colour of their material's block colour.
    private static void onRegisterItemColors(RegisterColorHandlersEvent.Item event) {
        event.register((stack, tintIndex) -> {
            BlockState material = OctantItem.materialOf(stack);
            if (material == null) return -1;
            // Item colours have no world, so level and pos are null.
            return Minecraft.getInstance().getBlockColors().getColor(material, null, null, tintIndex);
        }, Octachisel.OCTANT.get());
    }

    private static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(Octachisel.CHISELED_BLOCK_ENTITY.get(), ChiseledBlockRenderer::new);
    }

    // The tint index carries the octant in its high nibble (see ChiseledBakedModel), so the
    // colour is that octant material's colour for the low nibble.
    // Called with a null level/pos in the GUI/item path, so guard the level lookups.
    private static void onRegisterBlockColors(RegisterColorHandlersEvent.Block event) {
        event.register((state, level, pos, tintIndex) -> {
            // A negative tint index means the quad is untinted.
            if (tintIndex < 0 || level == null || pos == null) return -1;
            var be = ChiseledBlockEntity.at(level, pos);
            if (be == null) return -1;
            // Decodes the packing from ChiseledBakedModel.build. For example, 81 gives octant 5
            // and material tint 1.
            BlockState material = be.material(tintIndex >> 4);
            if (material == null) return -1;
            return Minecraft.getInstance().getBlockColors().getColor(material, level, pos, tintIndex & 0xF);
        }, Octachisel.CHISELED.get());
    }

    // Break particles use the body's first material; the default effects are always
    // suppressed.
    private static void onRegisterClientExtensions(RegisterClientExtensionsEvent event) {
        event.registerBlock(new IClientBlockExtensions() {
            @Override
            public boolean addDestroyEffects(BlockState state, Level level,
                    BlockPos pos, ParticleEngine engine) {
                var be = ChiseledBlockEntity.at(level, pos);
                BlockState mat = be == null ? null : be.firstMaterial();
                if (mat != null) engine.destroy(pos, mat);
                // Always returning true suppresses the default break particles, even when no
                // entity or material is found.
                return true;
            }
        }, Octachisel.CHISELED.get());
    }
}
