/*
 * Checks how hits between players are handled. A tag moves the TNT helmet and the it role from the
 * hitter to the runner and deals no damage, but only while tagging is on. Hits are cancelled in
 * the lobby, both with and without an entity behind them, and between a spectator and a player.
 */
package com.prinolin.tnttag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinolin.tnttag.scoreboard.GameManager;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.Test;

class TaggingTest {

    private Server server;

    /**
     * A null damager fires a plain damage event with no entity behind it. The event is returned
     * after the listeners have run, so its damage and cancel state can be read.
     */
    private EntityDamageEvent hit(Player damager, Player damagee) {
        EntityDamageEvent event = damager == null ? new EntityDamageEvent(damagee, 4.0)
                : new EntityDamageByEntityEvent(damager, damagee, 4.0);
        server.getPluginManager().callEvent(event);
        return event;
    }

    @Test
    void itPassesTheTntToARunnerOnlyWhileTaggingIsOn() throws Exception {
        // With lobbyCount 1, forty ticks are enough to leave the lobby and get one it and one
        // runner. The roundCount of 12 is set so that twenty ticks later tagging is already off.
        server = TestServer.start("tasks.lobbyCount", 1, "tasks.roundCount", 12);
        server.join("Alice");
        server.join("Bob");
        server.tick(40);
        GameManager game = TestServer.plugin().getGameManager();
        Player it = game.itPlayers.get(0);
        Player runner = game.runnerPlayers.get(0);

        EntityDamageEvent tag = hit(it, runner);
        assertEquals(0.0, tag.getDamage());
        assertFalse(tag.isCancelled());
        assertEquals(List.of(runner), game.itPlayers);
        assertEquals(List.of(it), game.runnerPlayers);
        assertEquals(Material.TNT, runner.getInventory().getHelmet().getType());
        assertNull(it.getInventory().getHelmet());

        // Once tagging is off, the hit back from the new it must leave the roles and the helmet
        // where they are.
        server.tick(20);
        assertFalse(game.tagEnabled);
        hit(runner, it);
        assertEquals(List.of(runner), game.itPlayers);
        assertEquals(Material.TNT, runner.getInventory().getHelmet().getType());
    }

    @Test
    void hitsInTheLobbyAndWithSpectatorsAreCancelled() throws Exception {
        server = TestServer.start("tasks.lobbyCount", 1, "tasks.roundCount", 1);
        Player alice = server.join("Alice");
        Player bob = server.join("Bob");
        server.join("Carol");
        assertTrue(hit(null, alice).isCancelled());
        assertTrue(hit(bob, alice).isCancelled());

        // After eighty ticks at least one of the three players must be a spectator and one still
        // playing, as the get(0) calls below require.
        server.tick(80);
        GameManager game = TestServer.plugin().getGameManager();
        Player spectator = game.spectators.get(0);
        Player player = game.players.get(0);
        assertTrue(hit(spectator, player).isCancelled());
        assertTrue(hit(player, spectator).isCancelled());
    }
}
