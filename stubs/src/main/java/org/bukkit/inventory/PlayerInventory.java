// Stand-in for the Bukkit 1.8.8 API: a player's 36 slots and helmet; clear() leaves the armour on, as in 1.8.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class PlayerInventory extends Inventory {
    private ItemStack helmet;

    public PlayerInventory(HumanEntity owner) {
        // The holder is null here, while Bukkit's holder is the owning player.
        super(null, 36, "container.crafting");
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }
}
