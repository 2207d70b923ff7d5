/*
 * Registers all of the mod's content with NeoForge: the carved block and its block entity type,
 * six chisel items of rising tool tier, the octant item, a data component that holds an octant's
 * block state, a creative tab, and the serializer for the octant-assembly recipe. Each entry sits
 * in a static DeferredRegister and is only created after the constructor attaches that register to
 * the mod event bus, so the Supplier fields cannot be read before registration has run. The
 * constructor also registers a client-to-server payload that reports which octant a player is
 * aiming at, and it hooks two handler classes to the game event bus.
 */
package dev.zenrelio.octachisel;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Octachisel: carve a cube into eight octants that may each hold a different
 * material.
 */
@Mod(Octachisel.MODID)
public class Octachisel {
    public static final String MODID = "octachisel";

    /**
     * None of these registers creates anything until the constructor calls register(modBus) on it.
     * Any register left out there would leave its Supplier fields unresolved.
     */
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    private static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, MODID);
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);
    private static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, MODID);

    /** Crafting eight octants of one material assembles the full block. */
    public static final Supplier<RecipeSerializer<OctantAssemblyRecipe>> ASSEMBLY_SERIALIZER =
            RECIPE_SERIALIZERS.register("assembly", () -> new SimpleCraftingRecipeSerializer<>(OctantAssemblyRecipe::new));

    /**
     * noOcclusion keeps the faces of neighbouring blocks rendered, since a partly carved block
     * does not fill its cube. noLootTable means no loot table drop applies. PushReaction.BLOCK
     * stops pistons from moving it, and the spawn predicate rejects every mob.
     */
    public static final DeferredBlock<ChiseledBlock> CHISELED = BLOCKS.register("chiseled", () ->
            new ChiseledBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.STONE)
                    .strength(1.0f).sound(SoundType.STONE)
                    .noOcclusion().dynamicShape()
                    .noLootTable()
                    .pushReaction(PushReaction.BLOCK)
                    .isValidSpawn((state, level, pos, mob) -> false)));

    /**
     * Each chisel's durability is its vanilla tier's use count, so wear scales from wood up to
     * netherite.
     */
    public static final DeferredItem<ChiselItem> WOODEN_CHISEL = ITEMS.register("wooden_chisel",
            () -> new ChiselItem(Tiers.WOOD, new Item.Properties().durability(Tiers.WOOD.getUses())));
    public static final DeferredItem<ChiselItem> STONE_CHISEL = ITEMS.register("stone_chisel",
            () -> new ChiselItem(Tiers.STONE, new Item.Properties().durability(Tiers.STONE.getUses())));
    public static final DeferredItem<ChiselItem> GOLDEN_CHISEL = ITEMS.register("golden_chisel",
            () -> new ChiselItem(Tiers.GOLD, new Item.Properties().durability(Tiers.GOLD.getUses())));
    public static final DeferredItem<ChiselItem> CHISEL = ITEMS.register("chisel",
            () -> new ChiselItem(Tiers.IRON, new Item.Properties().durability(Tiers.IRON.getUses())));
    public static final DeferredItem<ChiselItem> DIAMOND_CHISEL = ITEMS.register("diamond_chisel",
            () -> new ChiselItem(Tiers.DIAMOND, new Item.Properties().durability(Tiers.DIAMOND.getUses())));
    /**
     * fireResistant lets the dropped netherite chisel survive fire and lava, like other netherite
     * gear.
     */
    public static final DeferredItem<ChiselItem> NETHERITE_CHISEL = ITEMS.register("netherite_chisel",
            () -> new ChiselItem(Tiers.NETHERITE, new Item.Properties().fireResistant()
                    .durability(Tiers.NETHERITE.getUses())));

    /** One octant of a chiselled block as an item, carrying its material. */
    public static final DeferredItem<OctantItem> OCTANT = ITEMS.register("octant",
            () -> new OctantItem(new Item.Properties().stacksTo(64)));

    /**
     * The supplier runs while block entity types are registered, after blocks exist, so
     * CHISELED.get() resolves. The type is valid only for that one block, and build(null) passes
     * no data-fixer type.
     */
    public static final Supplier<BlockEntityType<ChiseledBlockEntity>> CHISELED_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("chiseled", () -> BlockEntityType.Builder
                    .of(ChiseledBlockEntity::new, CHISELED.get()).build(null));

    /**
     * The material of an octant. Stores the block state, not the block: two
     * different states of the same block are two materials.
     */
    public static final Supplier<DataComponentType<BlockState>> MATERIAL =
            COMPONENTS.register("material", () -> DataComponentType.<BlockState>builder()
                    .persistent(BlockState.CODEC)
                    .networkSynchronized(ByteBufCodecs.idMapper(Block.BLOCK_STATE_REGISTRY::byId,
                            Block.BLOCK_STATE_REGISTRY::getId))
                    .build());

    /**
     * The tab lists only the six chisels. Its icon is built lazily from CHISEL, so it is created
     * only when the tab is first drawn.
     */
    public static final Supplier<CreativeModeTab> TAB = TABS.register("main", () ->
            CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.octachisel"))
                    .icon(() -> new ItemStack(CHISEL.get()))
                    .displayItems((params, output) -> {
                        // Accept order is display order, weakest tier first.
                        output.accept(WOODEN_CHISEL.get());
                        output.accept(STONE_CHISEL.get());
                        output.accept(GOLDEN_CHISEL.get());
                        output.accept(CHISEL.get());
                        output.accept(DIAMOND_CHISEL.get());
                        output.accept(NETHERITE_CHISEL.get());
                    })
                    .build());

    /**
     * NeoForge supplies the mod event bus. The six deferred registers and the payload listener go
     * on it, while the two handler classes below go on the separate game bus, NeoForge.EVENT_BUS.
     */
    public Octachisel(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        COMPONENTS.register(modBus);
        TABS.register(modBus);
        RECIPE_SERIALIZERS.register(modBus);
        // Payload types must be declared during RegisterPayloadHandlersEvent, before any
        // connection opens.
        modBus.addListener(Octachisel::onRegisterPayloads);

        // Both calls use the game event bus, which carries in-world events rather than
        // registration events.
        ChiselInteractions.register(NeoForge.EVENT_BUS);
        ChiselAim.register(NeoForge.EVENT_BUS);
    }

    /**
     * Version "1" is the protocol string both sides compare, so changing the payload's encoding
     * would call for a new string.
     */
    private static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // Optional: a side without the mod can still connect.
        var registrar = event.registrar("1").optional();
        // Only client-to-server traffic is allowed. The player comes from the connection context,
        // not from the payload, so a client can only name a position and an octant for itself.
        registrar.playToServer(ChiselAimPayload.TYPE, ChiselAimPayload.STREAM_CODEC,
                (payload, ctx) -> ChiselAim.set(ctx.player(), payload.pos(), payload.octant()));
    }
}
