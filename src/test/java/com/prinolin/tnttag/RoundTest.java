/*
 * Plays short games with one-second counts to check how rounds end: IT players blow up and become
 * spectators with the teleporter and settings items, the rest get a fresh deal, and the last
 * player wins, gets a win added, fireworks and the stored win effect, and is sent on when the
 * server shuts down.
 */
package com.prinolin.tnttag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinolin.tnttag.game.GameState;
import com.prinolin.tnttag.scoreboard.GameManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class RoundTest {

    @Test
    void itPlayersBecomeSpectatorsAndTheNextRoundIsDealtAmongTheRest() throws Exception {
        Server server = TestServer.start("tasks.lobbyCount", 1, "tasks.roundCount", 1, "tasks.preRoundCount", 1);
        for (String name : new String[] {"A", "B", "C", "D"}) {
            server.join(name);
        }
        GameManager game = TestServer.plugin().getGameManager();
        // Four players give 4 / 2 = 2 IT players in round one.
        server.tick(40);
        List<Player> it = new ArrayList<>(game.itPlayers);
        assertEquals(2, it.size());

        // Once the round ends, each former IT player holds the compass at slot 0 and the
        // comparator at slot 8, and the round number has not moved yet.
        server.tick(40);
        for (Player player : it) {
            assertTrue(game.spectators.contains(player));
            ItemStack compass = player.getInventory().getItem(0);
            assertEquals(Material.COMPASS, compass.getType());
            assertEquals("§a§lTeleporter §7§l(Right/Left click)", compass.getItemMeta().getDisplayName());
            assertEquals(Material.REDSTONE_COMPARATOR, player.getInventory().getItem(8).getType());
        }
        assertEquals(1, game.round);

        // After the pre-round wait, round 2 is dealt among the two survivors, 2 / 2 = 1 IT and one
        // runner, neither of them blown up before.
        server.tick(40);
        assertEquals(2, game.round);
        assertEquals(1, game.itPlayers.size());
        assertEquals(1, game.runnerPlayers.size());
        assertFalse(it.contains(game.itPlayers.get(0)) || it.contains(game.runnerPlayers.get(0)));
    }

    @Test
    void theLastPlayerWinsAndEveryoneIsSentToTheLobbyBeforeShutdown() throws Exception {
        Server server = TestServer.start("tasks.lobbyCount", 1, "tasks.roundCount", 1,
                "bungee.enable", true, "bungee.lobbyServer", "hub");
        List<Player> players = List.of(server.join("A"), server.join("B"));
        // Each player starts with 4 wins and the CHICKENS win effect saved to their userdata file.
        for (Player player : players) {
            File file = new File("plugins/TNTTag/userdata/" + player.getUniqueId() + ".yml");
            YamlConfiguration data = YamlConfiguration.loadConfiguration(file);
            data.set(player.getUniqueId() + ".wins", 4);
            data.set(player.getUniqueId() + ".winEffect", "CHICKENS");
            data.save(file);
        }
        server.tick(40);
        // In a two-player round the IT player blows up, so the sole runner is the winner.
        Player winner = TestServer.plugin().getGameManager().runnerPlayers.get(0);
        server.tick(40);

        assertTrue(GameState.isState(GameState.FINISH));
        for (Player player : players) {
            YamlConfiguration data = YamlConfiguration.loadConfiguration(
                    new File("plugins/TNTTag/userdata/" + player.getUniqueId() + ".yml"));
            assertEquals(player == winner ? 5 : 4, data.getInt(player.getUniqueId() + ".wins"));
        }
        World arena = server.getWorld("Arena");
        assertTrue(arena.getEntities().stream().anyMatch(Firework.class::isInstance));
        Set<Entity> chickens = new HashSet<>();
        // Entities are collected each tick for two seconds, so more than one chicken means the
        // effect kept spawning.
        for (int i = 0; i < 40; i++) {
            server.tick(1);
            arena.getEntities().stream().filter(Chicken.class::isInstance).forEach(chickens::add);
        }
        assertTrue(chickens.size() > 1);

        // Twenty more seconds end the game; with bungee on, the winner's first plugin message asks
        // the proxy to connect them to 'hub'.
        server.tick(20 * 20);
        assertFalse(server.isRunning());
        Map.Entry<String, byte[]> message = winner.pluginMessages.get(0);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(message.getValue()));
        assertEquals("BungeeCord", message.getKey());
        assertEquals("Connect", in.readUTF());
        assertEquals("hub", in.readUTF());
    }

    @Test
    void withoutBungeeTheEndKicksWithTheKickMessage() throws Exception {
        Server server = TestServer.start("tasks.lobbyCount", 1, "tasks.roundCount", 1, "bungee.kickMessage", "&cBye");
        Player a = server.join("A");
        Player b = server.join("B");
        // Without bungee, twenty-five seconds take the game to its end, where both players are
        // kicked with the translated message and sent no plugin message.
        server.tick(20 * 25);

        assertEquals("§cBye", a.kickMessage);
        assertEquals("§cBye", b.kickMessage);
        assertTrue(a.pluginMessages.isEmpty());
        assertFalse(server.isRunning());
    }
}
