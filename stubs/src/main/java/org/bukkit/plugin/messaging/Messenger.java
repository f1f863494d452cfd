// Stand-in for the Bukkit 1.8.8 API: the plug-in messaging channels that plug-ins may send on.
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public class Messenger {
    private final Set<String> outgoing = new HashSet<>();

    /**
     * Reserved channel names are accepted here; Bukkit throws ReservedChannelException.
     */
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(plugin.getName() + ":" + channel);
    }

    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.contains(plugin.getName() + ":" + channel);
    }
}
