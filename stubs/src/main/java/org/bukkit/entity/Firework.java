// Stand-in for the Bukkit 1.8.8 API: a firework rocket, which is its own server handle here.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
    private FireworkMeta meta = new FireworkMeta();
    private int expectedLifespan = 30;

    public Firework(Location location) {
        super(location, UUID.randomUUID());
    }

    public FireworkMeta getFireworkMeta() {
        return (FireworkMeta) meta.clone();
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = (FireworkMeta) meta.clone();
    }

    public Firework getHandle() {
        return this;
    }
}
