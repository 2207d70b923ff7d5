// Stand-in for the game, not its code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    @Override
    public Item asItem() { return this; }
    public int getMaxDamage() { return properties.maxDamage; }
    public boolean isFireResistant() { return properties.fireResistant; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };
    }

    public static class Properties {
        private int maxDamage;
        private boolean fireResistant;

        /**
         * Sets only the max damage; the game's version also limits stacking to one.
         */
        public Properties durability(int uses) {
            maxDamage = uses;
            return this;
        }

        /**
         * Ignores the size; the game stores it as the item's max stack size.
         */
        public Properties stacksTo(int size) { return this; }

        public Properties fireResistant() {
            fireResistant = true;
            return this;
        }
    }
}
