/*
 * Filters logins by game state before the player joins. While waiting, a login is refused with the
 * onLogin.isFull text once the game's player count has reached its maximum, unless the player
 * holds tnttag.full.bypass. During the game or finish phases only players with tnttag.spectator
 * get in, and the rest get the onLogin.inGame text. In both phases a player who passes is let in
 * even if the server reported itself full, and every & in a refusal message becomes a section
 * sign.
 */
package com.prinolin.tnttag.listener;

import com.prinolin.tnttag.TNT;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

import com.prinolin.tnttag.game.GameState;

public class LoginListener implements Listener {
    private final TNT plugin;

    public LoginListener(TNT plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerLogin(PlayerLoginEvent event) {
        Player player = event.getPlayer();

        // When game is waiting
        if (GameState.isState(GameState.WAITING)) {
            // When game is full
            if (plugin.getGameManager().players.size() >= plugin.getGameManager().getMaxPlayers()
                    && !player.hasPermission("tnttag.full.bypass")) {
                event.disallow(PlayerLoginEvent.Result.KICK_OTHER,
                        plugin.getConfig().getString("onLogin.isFull").replaceAll("&", "§"));
                event.setKickMessage(plugin.getConfig().getString("onLogin.isFull").replaceAll("&", "§"));
                return;
            }
            // The game's own limit, checked above, stands in for the server's player limit; a ban
            // or whitelist refusal stays.
            if (event.getResult() == PlayerLoginEvent.Result.KICK_FULL) {
                event.allow();
            }

        } else if (GameState.isState(GameState.GAME) || GameState.isState(GameState.FINISH)) {
            // When game is already started or its in finished
            if (!player.hasPermission("tnttag.spectator")) {
                event.disallow(PlayerLoginEvent.Result.KICK_OTHER,
                        plugin.getConfig().getString("onLogin.inGame").replaceAll("&", "§"));
                event.setKickMessage(plugin.getConfig().getString("onLogin.inGame").replaceAll("&", "§"));
                return;
            }
            if (event.getResult() == PlayerLoginEvent.Result.KICK_FULL) {
                event.allow();
            }
        }
    }

    public TNT getPlugin() {
        return plugin;
    }
}
