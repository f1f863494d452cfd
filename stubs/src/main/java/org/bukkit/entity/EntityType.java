// Stand-in for the Bukkit 1.8.8 API: the kinds of entity a world can spawn by type.
package org.bukkit.entity;

public enum EntityType {
    /**
     * Only two kinds here; Bukkit lists every entity type.
     */
    CHICKEN, SHEEP
}
