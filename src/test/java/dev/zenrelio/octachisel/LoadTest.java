/*
 * Loads the mod into the test host and checks what registration produced: the entries under the
 * mod's namespace, each chisel's tier and item properties, the creative tab's contents and the
 * client's aim channel. A second test checks which blocks a chisel click may convert, and that a
 * carved block keeps its mask when clicked again.
 */
package dev.zenrelio.octachisel;

import static dev.zenrelio.octachisel.Play.P;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.Host;
import org.junit.jupiter.api.Test;

class LoadTest {
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(Octachisel.MODID, path);
    }

    @Test
    void loadingRegistersEveryEntry() throws Exception {
        Play.host();
        assertSame(Octachisel.CHISELED.get(), BuiltInRegistries.BLOCK.get(id("chiseled")));
        // The two lists pair up by index, so each chisel name must sit at its tier's position. The
        // creative-tab check below compares against the same list, so the tab must hold exactly
        // these six chisels, in this order, and nothing else.
        List<String> chisels = List.of("wooden_chisel", "stone_chisel", "golden_chisel", "chisel", "diamond_chisel",
                "netherite_chisel");
        List<Tiers> tiers = List.of(Tiers.WOOD, Tiers.STONE, Tiers.GOLD, Tiers.IRON, Tiers.DIAMOND, Tiers.NETHERITE);
        for (int i = 0; i < chisels.size(); i++) {
            Item chisel = BuiltInRegistries.ITEM.get(id(chisels.get(i)));
            assertSame(tiers.get(i), ((ChiselItem) chisel).getTier());
            // A chisel's durability is its tier's use count; for example, the iron "chisel" gets
            // Tiers.IRON's uses.
            assertEquals(tiers.get(i).getUses(), new ItemStack(chisel).getMaxDamage());
            // Only the netherite chisel resists fire; the other five must not.
            assertEquals(chisels.get(i).equals("netherite_chisel"), chisel.isFireResistant());
        }
        assertSame(Octachisel.OCTANT.get(), BuiltInRegistries.ITEM.get(id("octant")));
        assertSame(Octachisel.CHISELED_BLOCK_ENTITY.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("chiseled")));
        assertSame(Octachisel.MATERIAL.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("material")));
        assertSame(Octachisel.ASSEMBLY_SERIALIZER.get(), BuiltInRegistries.RECIPE_SERIALIZER.get(id("assembly")));
        assertEquals(chisels, BuiltInRegistries.CREATIVE_MODE_TAB.get(id("main"))
                .getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList());
        assertTrue(Minecraft.getInstance().getConnection().hasChannel(ChiselAimPayload.TYPE));
    }

    /** Bedrock and air do not convert; a chiseled block is not refilled by another click. */
    @Test
    void onlyABreakableSolidCubeConverts() throws Exception {
        Host host = Play.withChisel();
        host.set(P, Blocks.BEDROCK.defaultBlockState());
        host.leftClick();
        assertSame(Blocks.BEDROCK, host.server.getBlockState(P).getBlock());
        // canChisel rejects air at its first check, before any hardness or shape test.
        assertFalse(ChiselItem.canChisel(Blocks.AIR.defaultBlockState(), host.server, P.relative(Direction.UP)));
        host.set(P, Play.STONE);
        // Mining converts the stone and carves octant 4, which leaves 0xEF. The next click must
        // not turn the partial block back into a full one.
        host.mine();
        host.leftClick();
        assertEquals(0xEF, Play.mask(host.server, P));
    }
}
