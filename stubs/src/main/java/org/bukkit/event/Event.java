// Stand-in for the Bukkit 1.8.8 API: base class of all events.
package org.bukkit.event;

/**
 * No getHandlers here, where each Bukkit event declares its own HandlerList.
 */
public abstract class Event {
}
