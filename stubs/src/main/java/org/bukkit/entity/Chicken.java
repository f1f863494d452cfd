// Stand-in for the Bukkit 1.8.8 API: a chicken.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Chicken extends Entity {
    public Chicken(Location location) {
        super(location, UUID.randomUUID());
    }
}
