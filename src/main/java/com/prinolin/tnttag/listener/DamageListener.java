/*
 * Shields players from health loss: while waiting every damage event on a player is cancelled, and
 * in the game or finish phases damage still goes through but at zero. A hit between two players
 * who are both in the game manager's players collection is passed to handleTag as attacker then
 * victim. Other player-on-player hits in those phases are cancelled.
 */
package com.prinolin.tnttag.listener;

import com.prinolin.tnttag.TNT;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

import com.prinolin.tnttag.game.GameState;

public class DamageListener implements Listener {
    private final TNT plugin;

    public DamageListener(TNT plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        if (GameState.isState(GameState.WAITING)) {
            event.setCancelled(true);
        } else if (GameState.isState(GameState.GAME) || GameState.isState(GameState.FINISH)) {
            // Set possible damages to 0, so players dont die
            event.setDamage(0.0);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player) || !(event.getDamager() instanceof Player)) {
            return;
        }

        Player player = (Player) event.getEntity();
        Player attacker = (Player) event.getDamager();

        if (GameState.isState(GameState.WAITING)) {
            event.setCancelled(true);
        } else if (GameState.isState(GameState.GAME) || GameState.isState(GameState.FINISH)) {
            // A hit from or on anyone outside the players collection, such as a spectator, is
            // cancelled and never reaches handleTag.
            if (plugin.getGameManager().players.contains(player) && plugin.getGameManager().players.contains(attacker)) {
                plugin.getGameManager().handleTag(attacker, player);
                // The event stays uncancelled with zero damage, so the hit lands without costing
                // health.
                event.setDamage(0.0);
            } else {
                event.setCancelled(true);
            }
        }
    }
}
