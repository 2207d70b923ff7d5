// Stand-in for the game, not its code.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private ItemStack mainHand = ItemStack.EMPTY;

    public LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    public ItemStack getMainHandItem() { return mainHand; }
    /**
     * Ignores the slot and always sets the main hand.
     */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { mainHand = stack; }
}
