// Stand-in for the Bukkit 1.8.8 API: the materials TNTTag uses, with their 1.8 ids.
package org.bukkit;

public enum Material {
    TNT(46), STAINED_CLAY(159), STAINED_GLASS_PANE(160), FEATHER(288), LEATHER_BOOTS(301), CHAINMAIL_BOOTS(305),
    IRON_BOOTS(309), DIAMOND_BOOTS(313), GOLD_BOOTS(317), COMPASS(345), EYE_OF_ENDER(381), SKULL_ITEM(397),
    REDSTONE_COMPARATOR(404);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    /**
     * Bukkit knows many more ids; any id not listed here gives null.
     */
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
