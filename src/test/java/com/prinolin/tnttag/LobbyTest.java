/*
 * Checks the lobby from joining to round one: who may log in when the lobby is full or a game
 * runs, what a join sets up and stores, when the countdown starts and what it announces, and how
 * round one is dealt at the game spawn. Each test starts its own server with a few config values
 * and advances it tick by tick.
 */
package com.prinolin.tnttag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinolin.tnttag.game.GameState;
import com.prinolin.tnttag.scoreboard.GameManager;
import com.prinolin.tnttag.tasks.LobbyTimer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.junit.jupiter.api.Test;

class LobbyTest {

    /**
     * Builds a new player holding one permission, sets the result the server already gave the
     * login, and fires the event so the plugin's listeners can change it; the caller reads the
     * final result.
     */
    private static PlayerLoginEvent login(Server server, String permission, PlayerLoginEvent.Result serverResult) {
        Player player = new CraftPlayer(server, "Vip", UUID.randomUUID());
        player.permissions.add(permission);
        PlayerLoginEvent event = new PlayerLoginEvent(player);
        event.setResult(serverResult);
        server.getPluginManager().callEvent(event);
        return event;
    }

    private static String texts(Player player) {
        return ((CraftPlayer) player).getHandle().playerConnection.sent.toString();
    }

    @Test
    void fullLobbyAndRunningGameRefuseLoginsWithoutPermissionAndKeepTheServersRefusals() throws Exception {
        Server server = TestServer.start("arena.maxPlayers", 2, "tasks.lobbyCount", 1);
        server.join("Alice");
        server.join("Bob");

        // With maxPlayers 2 already filled, a third player without permission is kicked with the
        // full message.
        Player late = server.join("Carol");
        assertFalse(late.isOnline());
        assertEquals("§cThe game is full.", late.kickMessage);
        // The bypass permission overrides a full-server refusal but leaves a ban in place, as the
        // next line shows.
        assertEquals(PlayerLoginEvent.Result.ALLOWED, login(server, "tnttag.full.bypass", PlayerLoginEvent.Result.KICK_FULL).getResult());
        assertEquals(PlayerLoginEvent.Result.KICK_BANNED, login(server, "tnttag.full.bypass", PlayerLoginEvent.Result.KICK_BANNED).getResult());

        // With a one-second lobby count, forty ticks are enough for the game to be running.
        server.tick(40);
        assertTrue(GameState.isState(GameState.GAME));
        late = server.join("Dave");
        assertFalse(late.isOnline());
        assertEquals("§cThe game has already started.", late.kickMessage);
        // While the game runs, the spectator permission overrides KICK_FULL but keeps a whitelist
        // refusal.
        assertEquals(PlayerLoginEvent.Result.ALLOWED, login(server, "tnttag.spectator", PlayerLoginEvent.Result.KICK_FULL).getResult());
        assertEquals(PlayerLoginEvent.Result.KICK_WHITELIST, login(server, "tnttag.spectator", PlayerLoginEvent.Result.KICK_WHITELIST).getResult());
    }

    @Test
    void joinsFillTheLobbyAndStartTheCountdownOnceQuietly() throws Exception {
        Server server = TestServer.start("Locations.spawn", "Arena,5,64,5,0.0,0.0", "tasks.lobbyCount", 30);
        GameManager game = TestServer.plugin().getGameManager();
        Player alice = server.join("Alice");

        assertEquals(List.of(alice), game.players);
        assertEquals(GameMode.ADVENTURE, alice.getGameMode());
        // A single player does not start the countdown.
        assertFalse(game.started);
        // For the first nineteen ticks the player stays at x 0.5; the teleport to the lobby spawn
        // comes on the twentieth.
        server.tick(19);
        assertEquals(0.5, alice.getLocation().getX());
        server.tick(1);
        // The stored spawn 5,64,5 comes back as the block centre 5.5,64.5,5.5.
        assertEquals(new Location(server.getWorld("Arena"), 5.5, 64.5, 5.5).toString(), alice.getLocation().toString());
        assertTrue(alice.getScoreboard().getSidebarLines().contains("§fMap: §aArena"));
        // The join wrote a YAML userdata file keyed by the player's UUID with zero wins and 'none'
        // for each of the three effects.
        YamlConfiguration data = YamlConfiguration.loadConfiguration(
                new File("plugins/TNTTag/userdata/" + alice.getUniqueId() + ".yml"));
        assertEquals(0, data.get(alice.getUniqueId() + ".wins"));
        for (String effect : List.of(".winEffect", ".deathEffect", ".particleEffect")) {
            assertEquals("none", data.getString(alice.getUniqueId() + effect));
        }

        Player bob = server.join("Bob");
        Player carol = server.join("Carol");
        assertTrue(game.started);
        // A hundred ticks are five seconds, taking the 30-second count to 25.
        server.tick(100);
        assertEquals(25, LobbyTimer.secondsLeft);

        // Quitting drops the player from the roster while the others keep their order.
        server.quit(carol);
        assertEquals(List.of(alice, bob), game.players);
        // Joins and quits here send no chat broadcast to the other players.
        assertTrue(alice.messages.stream().noneMatch(m -> m.contains("joined the game") || m.contains("left the game")),
                alice.messages.toString());
    }

    @Test
    void countdownAnnouncesTheTimeThenDealsRoundOneAtTheGameSpawn() throws Exception {
        Server server = TestServer.start("tasks.lobbyCount", 60, "Locations.spawn", "Arena,5,64,5,0.0,0.0",
                "Locations.gameSpawn", "Arena,20,70,20,0.0,0.0");
        Player alice = server.join("Alice");
        Player bob = server.join("Bob");
        // Running the full sixty seconds of the count announces each listed time once, ending on
        // the singular 'second', and still leaves the game waiting.
        server.tick(20 * 60);

        List<String> expected = new ArrayList<>();
        expected.add("§eThe game starts in §c1:00 §eminute!");
        for (int s : new int[] {45, 30, 15, 10, 9, 8, 7, 6, 5, 4, 3, 2}) {
            expected.add("§eThe game starts in §c" + s + " §eseconds!");
        }
        expected.add("§eThe game starts in §c1 §esecond!");
        assertEquals(expected, alice.messages);
        assertTrue(GameState.isState(GameState.WAITING));

        // A little past one more second the round is dealt: two players give Math.max(1, 2 / 2) =
        // 1 IT player and one runner.
        server.tick(22);
        GameManager game = TestServer.plugin().getGameManager();
        assertTrue(GameState.isState(GameState.GAME));
        assertEquals(1, game.round);
        assertEquals(1, game.itPlayers.size());
        Player it = game.itPlayers.get(0);
        Player runner = it == alice ? bob : alice;
        assertEquals(List.of(runner), game.runnerPlayers);
        assertEquals(Material.TNT, it.getInventory().getHelmet().getType());
        assertNull(runner.getInventory().getHelmet());
        assertTrue(texts(it).contains("TITLE §c§lYou are IT!"));
        assertTrue(texts(runner).contains("TITLE §a§lRun!"));
        for (Player player : List.of(alice, bob)) {
            assertEquals(new Location(server.getWorld("Arena"), 20.5, 70.5, 20.5).toString(),
                    player.getLocation().toString());
            assertTrue(player.getScoreboard().getSidebarLines().contains("§fRound: §a1"));
        }
    }
}
