package com.prinolin.tnttag.listener;

import com.prinolin.tnttag.TNT;
import com.prinolin.tnttag.database.StatsStore;
import com.prinolin.tnttag.game.GameState;
import com.prinolin.tnttag.util.TntUtils;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Keeps the game roster in step with who is online, sorting each join or quit by the current game
 * state.
 */
public class PlayerJoinQuitListener implements Listener {
    private final TNT plugin;

    public PlayerJoinQuitListener(TNT plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // A null join message suppresses the server's default broadcast.
        event.setJoinMessage(null);

        // Loading player's stats and playerdata
        StatsStore.getInstance().loadPlayerData(player);

        // Only a waiting lobby admits new players; a join during GAME or FINISH makes a spectator,
        // and any other state adds the player to neither list.
        if (GameState.isState(GameState.WAITING)) {
            // Add player to players list
            plugin.getGameManager().addPlayer(player);

            // Set them adventure mode
            player.setGameMode(GameMode.ADVENTURE);

            // Teleport with delay
            new BukkitRunnable() {
                @Override
                public void run() {
                    TntUtils.teleportToLocation(player, "spawn");
                }
            }.runTaskLater(plugin, 20L);

            // Try to start the countdown
            plugin.getGameManager().tryStart();
        } else if (GameState.isState(GameState.GAME) || GameState.isState(GameState.FINISH)) {
            // If game already started or its in finish mode
            plugin.getGameManager().addSpectator(player);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        // Remove default quit message
        event.setQuitMessage(null);

        // A quit during GAME or FINISH hands the player to addSpectator instead of removing them,
        // so they are not left in the players list as an active player.
        if (GameState.isState(GameState.WAITING)) {
            // Remove player from players list
            plugin.getGameManager().removePlayer(player);
        } else if (GameState.isState(GameState.GAME) || GameState.isState(GameState.FINISH)) {
            // If quitted and game is running
            plugin.getGameManager().addSpectator(player);
        }
    }
}
