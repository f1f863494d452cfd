// Stand-in for the Bukkit 1.8.8 API: something in a world, with a place and a velocity (no physics).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private final UUID uuid;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private int ticksLived;
    private boolean dead;

    public Entity(Location location, UUID uuid) {
        this.location = location.clone();
        this.uuid = uuid;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Always true; Bukkit returns false for a dead entity.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public void setTicksLived(int ticksLived) {
        this.ticksLived = ticksLived;
    }

    /**
     * Fixed false; Bukkit reports whether the entity stands on a block.
     */
    public boolean isOnGround() {
        return false;
    }

    public boolean isDead() {
        return dead;
    }

    public void remove() {
        dead = true;
        getWorld().getEntities().remove(this);
    }
}
