/*
 * Checks the tnttag command. An admin saves the lobby and the game spawn from where they stand
 * into config.yml. The start command runs only one lobby countdown however often it is sent. A
 * non-admin player gets a refusal, and the console gets no refusal and starts nothing.
 */
package com.prinolin.tnttag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinolin.tnttag.tasks.LobbyTimer;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class TntTagCommandTest {

    @Test
    void setLobbyAndSetGameSpawnSaveThePlayersPlace() throws Exception {
        Server server = TestServer.start();
        Player admin = server.join("Admin");
        admin.permissions.add("tnttag.admin");

        admin.teleport(new Location(server.getWorld("Arena"), 10.7, 65, -3.2, 90.0F, 15.0F));
        server.dispatchCommand(admin, "tnttag setLobby");
        admin.teleport(new Location(server.getWorld("Arena"), -20, 70, 40, 180.0F, 0.0F));
        server.dispatchCommand(admin, "tnttag setGameSpawn");

        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/TNTTag/config.yml"));
        // Block coordinates are floored, so 10.7 gives 10 and -3.2 gives -4, while yaw and pitch
        // keep their decimals.
        assertEquals("Arena,10,65,-4,90.0,15.0", config.getString("Locations.spawn"));
        assertEquals("Arena,-20,70,40,180.0,0.0", config.getString("Locations.gameSpawn"));
        // The rest of the file is kept.
        assertEquals(12, config.getInt("arena.maxPlayers"));
    }

    @Test
    void startSchedulesOneCountdownEvenWhenSentTwice() throws Exception {
        // With a 30-second lobby count, the five seconds of ticks below should leave 25.
        Server server = TestServer.start("tasks.lobbyCount", 30);
        Player admin = server.join("Admin");
        admin.permissions.add("tnttag.admin");

        server.dispatchCommand(admin, "tnttag start");
        server.dispatchCommand(admin, "tnttag start");
        assertTrue(TestServer.plugin().getGameManager().started);
        // At 20 ticks per second, 100 ticks make five seconds.
        server.tick(20 * 5);

        // Two countdowns would count down twice as fast, as they share the static count.
        assertEquals(25, LobbyTimer.secondsLeft);
    }

    @Test
    void playersWithoutAdminAreRefusedAndTheConsoleIsIgnored() throws Exception {
        Server server = TestServer.start();
        Player player = server.join("Alice");

        server.dispatchCommand(player, "tnttag start");
        // The console sends the same command, which must leave started false and send the console
        // no refusal.
        server.dispatchCommand(server.getConsoleSender(), "tnttag start");

        assertTrue(player.messages.contains("§cYou don't have permissions for use this command."));
        assertFalse(TestServer.plugin().getGameManager().started);
        assertFalse(server.getConsoleSender().messages.contains("§cYou don't have permissions for use this command."));
    }
}
