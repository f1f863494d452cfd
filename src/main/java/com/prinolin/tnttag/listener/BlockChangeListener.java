/*
 * Stops every entity from changing a block, in any game state, by deleting the entity and
 * cancelling the change.
 */
package com.prinolin.tnttag.listener;

import com.prinolin.tnttag.TNT;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;

public class BlockChangeListener implements Listener {
    private final TNT plugin;

    public BlockChangeListener(TNT plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEntityChangeBlock(EntityChangeBlockEvent event) {
        // Removing the entity as well means it cannot try the change again on a later tick.
        event.getEntity().remove();
        event.setCancelled(true);
    }

    public TNT getPlugin() {
        return plugin;
    }
}
