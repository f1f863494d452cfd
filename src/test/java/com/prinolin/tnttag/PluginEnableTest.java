/*
 * Checks plugin enable on a supported server version and on an unsupported one. On the supported
 * version the default config is written, the game waits, the matching messenger is chosen and a
 * listener and the command are live; on another version the plugin names it and disables itself.
 */
package com.prinolin.tnttag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinolin.tnttag.game.GameState;
import com.prinolin.tnttag.messaging.MessengerV1_8R3;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.junit.jupiter.api.Test;

class PluginEnableTest {

    @Test
    void enableWritesConfigRegistersCommandAndListenersAndPicksMessenger() throws Exception {
        Server server = TestServer.start();

        // The written defaults include twelve players and a lobby server named 'lobby'.
        YamlConfiguration written = YamlConfiguration.loadConfiguration(new File("plugins/TNTTag/config.yml"));
        assertEquals(12, written.getInt("arena.maxPlayers"));
        assertEquals("lobby", written.getString("bungee.lobbyServer"));
        assertTrue(GameState.isState(GameState.WAITING));
        assertInstanceOf(MessengerV1_8R3.class, TestServer.plugin().nmsHandler);

        Player player = server.join("Alice");
        // The hunger change is cancelled, showing a listener is registered.
        FoodLevelChangeEvent hunger = new FoodLevelChangeEvent(player, 5);
        server.getPluginManager().callEvent(hunger);
        assertTrue(hunger.isCancelled());

        // The help text is checked with the admin permission granted.
        player.permissions.add("tnttag.admin");
        server.dispatchCommand(player, "tnttag");
        assertTrue(player.messages.contains("§6§lHOW TO USE:"));
    }

    @Test
    void anotherServerVersionIsNamedAndThePluginDisablesItself() throws Exception {
        Server server = TestServer.start(new org.bukkit.craftbukkit.v1_7_R4.CraftServer());

        // The console names the running version and then lists the supported ones.
        assertTrue(server.getConsoleSender().messages.contains("§cYour NMS version is: v1_7_R4"));
        assertTrue(server.getConsoleSender().messages.contains("§av1_8_R3§7, §av1_9_R1§7, §av1_10_R1§7, §av1_13_R2§7, §av1_14_R1§f"));
        assertFalse(TestServer.plugin().isEnabled());
    }
}
