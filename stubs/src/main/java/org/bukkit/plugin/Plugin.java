// Stand-in for the Bukkit 1.8.8 API: a plug-in as the server sees it.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    boolean isEnabled();
}
