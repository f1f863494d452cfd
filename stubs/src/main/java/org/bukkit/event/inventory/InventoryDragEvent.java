// Stand-in for the Bukkit 1.8.8 API: a player drags items across an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Carries only the view, without Bukkit's dragged slots and items.
 */
public class InventoryDragEvent extends Event implements Cancellable {
    private final InventoryView view;
    private boolean cancelled;

    public InventoryDragEvent(InventoryView view) {
        this.view = view;
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
