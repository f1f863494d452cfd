// Stand-in for the Bukkit 1.8.8 API: potion effect types.
package org.bukkit.potion;

/**
 * An enum here; in Bukkit it is a class.
 */
public enum PotionEffectType {
    SPEED, NIGHT_VISION
}
