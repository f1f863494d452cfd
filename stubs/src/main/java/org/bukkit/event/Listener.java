// Stand-in for the Bukkit 1.8.8 API: marker for event listener classes.
package org.bukkit.event;

public interface Listener {
}
