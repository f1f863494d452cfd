// Stand-in for the Bukkit 1.8.8 API: an entity changes a block.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityChangeBlockEvent extends Event implements Cancellable {
    private final Entity entity;
    private boolean cancelled;

    public EntityChangeBlockEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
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
