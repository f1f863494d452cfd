// Stand-in for the Bukkit 1.8.8 API: dye colours.
package org.bukkit;

public enum DyeColor {
    WHITE, RED
}
