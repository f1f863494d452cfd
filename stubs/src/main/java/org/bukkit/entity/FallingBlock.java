// Stand-in for the Bukkit 1.8.8 API: a falling block of one material and data value.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;

public class FallingBlock extends Entity {
    private final Material material;
    private final byte data;
    private boolean dropItem = true;

    public FallingBlock(Location location, Material material, byte data) {
        super(location, UUID.randomUUID());
        this.material = material;
        this.data = data;
    }

    public void setDropItem(boolean drop) {
        this.dropItem = drop;
    }
}
