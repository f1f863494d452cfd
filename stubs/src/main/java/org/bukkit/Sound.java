// Stand-in for the Bukkit 1.8.8 API: the sounds TNTTag plays, by their 1.8 names.
package org.bukkit;

public enum Sound {
    CHICKEN_EGG_POP, CHICKEN_HURT, CHICKEN_WALK, EXPLODE, NOTE_PLING, SHEEP_IDLE, SHEEP_WALK
}
