/*
 * Checks the mod's assets and data as the game reads them. It covers the octant's name and tooltip
 * from the language file, and the eight-octant crafting recipe against several near misses. It
 * also checks that every mod item has a translation and that every texture named in a model exists
 * as a file.
 */
package dev.zenrelio.octachisel;

import static dev.zenrelio.octachisel.Play.STONE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.Host;
import org.junit.jupiter.api.Test;

class ResourcesTest {
    @Test
    void octantNameAndHintComeFromTheLangFile() throws Exception {
        Play.host();
        // The name comes from the stored material, so a stone octant reads "Stone Octant"; a bare
        // octant with no material falls back to plain "Octant".
        ItemStack octant = OctantItem.of(STONE, 1);
        assertEquals("Stone Octant", octant.getHoverName().getString());
        List<Component> lines = new ArrayList<>();
        octant.getItem().appendHoverText(octant, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        assertEquals("Places one eighth of a block; eight of one material craft the block", lines.get(0).getString());
        assertEquals("Octant", new ItemStack(Octachisel.OCTANT.get()).getHoverName().getString());
    }

    @Test
    void eightOctantsOfOneMaterialCraftTheBlock() throws Exception {
        Host host = Play.host();
        // Eight stone octants plus one empty slot fill the 3x3 grid. The steps below change one
        // slot and then restore it, so each near miss differs from the match in only one way.
        List<ItemStack> grid = new ArrayList<>(Collections.nCopies(8, OctantItem.of(STONE, 1)));
        grid.add(ItemStack.EMPTY);
        assertEquals(Blocks.STONE.asItem(), host.craft(3, 3, grid.toArray(ItemStack[]::new)).getItem());

        grid.set(8, new ItemStack(Blocks.DIRT));
        assertTrue(host.craft(3, 3, grid.toArray(ItemStack[]::new)).isEmpty(), "another item in the grid");
        grid.set(8, ItemStack.EMPTY);
        grid.set(0, OctantItem.of(Blocks.DIRT.defaultBlockState(), 1));
        assertTrue(host.craft(3, 3, grid.toArray(ItemStack[]::new)).isEmpty(), "mixed materials");
        // Emptying slot 0 after the dirt swap leaves seven stone octants and no other item.
        grid.set(0, ItemStack.EMPTY);
        assertTrue(host.craft(3, 3, grid.toArray(ItemStack[]::new)).isEmpty(), "seven octants");
        // Slots 1 to 4 are four stone octants, too few for the recipe even though they fill a 2x2
        // grid.
        assertTrue(host.craft(2, 2, grid.subList(1, 5).toArray(ItemStack[]::new)).isEmpty(), "a 2x2 grid");
    }

    @Test
    void everyNameAndTextureExists() throws Exception {
        Play.host();
        List<String> models = new ArrayList<>(List.of("block/chiseled"));
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            if (!id.getNamespace().equals(Octachisel.MODID)) continue;
            Item item = BuiltInRegistries.ITEM.get(id);
            // A translatable component whose language entry is missing prints its own key, so a
            // different string shows that the entry exists.
            assertNotEquals(item.getDescriptionId(), Component.translatable(item.getDescriptionId()).getString());
            // Each mod item must have a model file at item/<path>, in addition to the chiseled
            // block's model.
            models.add("item/" + id.getPath());
        }
        assertEquals("Chiseled Block", Octachisel.CHISELED.get().getName().getString());
        assertEquals("Octachisel", Component.translatable("itemGroup.octachisel").getString());
        for (String model : models) {
            for (JsonElement texture : json("models/" + model + ".json").getAsJsonObject("textures").asMap().values()) {
                // Texture values are resource ids such as "minecraft:block/stone", looked up here
                // as a PNG under that namespace's textures folder on the test classpath.
                ResourceLocation id = ResourceLocation.parse(texture.getAsString());
                assertNotNull(getClass().getResource("/assets/" + id.getNamespace() + "/textures/" + id.getPath() + ".png"), model);
            }
        }
    }

    private JsonObject json(String path) {
        InputStream in = getClass().getResourceAsStream("/assets/octachisel/" + path);
        // A missing file fails the test with its path as the message, before the parser sees a
        // null stream.
        assertNotNull(in, path);
        return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
    }
}
