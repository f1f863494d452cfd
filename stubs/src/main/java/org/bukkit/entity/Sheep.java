// Stand-in for the Bukkit 1.8.8 API: a sheep, with its wool colour.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.DyeColor;
import org.bukkit.Location;

public class Sheep extends Entity {
    private DyeColor color = DyeColor.WHITE;

    public Sheep(Location location) {
        super(location, UUID.randomUUID());
    }

    public void setColor(DyeColor color) {
        this.color = color;
    }
}
