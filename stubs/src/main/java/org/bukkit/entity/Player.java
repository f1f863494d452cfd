// Stand-in for the Bukkit 1.8.8 API: a connected player, keeping a record of all that reached it.
package org.bukkit.entity;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
    private final Server server;
    private Scoreboard scoreboard;
    private boolean allowFlight;
    private boolean flying;
    private final Set<UUID> hidden = new HashSet<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    /** Stand-in only: the permissions this player holds. */
    public final Set<String> permissions = new HashSet<>();
    /** Stand-in only: every chat line the player got, messages and broadcasts. */
    public final List<String> messages = new ArrayList<>();
    /** Stand-in only: every plug-in message sent to the player, channel and bytes. */
    public final List<Map.Entry<String, byte[]>> pluginMessages = new ArrayList<>();
    /** Stand-in only: every sound played to the player. */
    public final List<Sound> sounds = new ArrayList<>();
    /** Stand-in only: why the player was kicked or refused, null while they were not. */
    public String kickMessage;

    public Player(Server server, String name, UUID uuid) {
        super(server.getWorlds().isEmpty() ? new Location(null, 0, 0, 0) : server.getWorlds().get(0).getSpawnLocation(), uuid, name);
        this.server = server;
        this.scoreboard = server.getScoreboardManager().getMainScoreboard();
    }

    public Server getServer() {
        return server;
    }

    public String getDisplayName() {
        return getName();
    }

    public void sendMessage(String message) {
        messages.add(message);
    }

    public boolean hasPermission(String name) {
        // Only names in permissions count here; Bukkit also weighs op status and each permission's
        // default.
        return permissions.contains(name);
    }

    public boolean isOnline() {
        return server.getOnlinePlayers().contains(this);
    }

    public void kickPlayer(String message) {
        // No PlayerKickEvent is fired here, unlike Bukkit.
        if (isOnline()) {
            kickMessage = message;
            server.quit(this);
        }
    }

    public void chat(String message) {
        // A line starting with / is chatted like any other here; Bukkit runs it as a command.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, message);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            server.broadcastMessage(String.format(event.getFormat(), getDisplayName(), event.getMessage()));
        }
    }

    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!server.getMessenger().isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Channel " + channel + " is not registered by " + source.getName());
        }
        pluginMessages.add(new AbstractMap.SimpleEntry<>(channel, message));
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public void hidePlayer(Player player) {
        hidden.add(player.getUniqueId());
    }

    public void showPlayer(Player player) {
        hidden.remove(player.getUniqueId());
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean flight) {
        this.allowFlight = flight;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean value) {
        this.flying = value;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        // Always replaces and returns true; Bukkit 1.8 refuses, returning false, when the type is
        // already active.
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }
}
