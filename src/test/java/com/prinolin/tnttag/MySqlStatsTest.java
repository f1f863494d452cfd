/*
 * Checks where player stats are kept: with a database connection, wins, effects and names live in
 * one row per UUID and no YAML file is written; when the connection fails at enable, the plugin
 * logs the failure and writes YAML userdata instead. The first test also confirms the plugin
 * closes its statements and, on disable, its connection.
 */
package com.prinolin.tnttag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mysql.cj.jdbc.JdbcConnection;
import com.prinolin.tnttag.database.DatabaseManager;
import com.prinolin.tnttag.database.StatsStore;
import com.prinolin.tnttag.game.GameState;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.Test;

/**
 * Needs the MariaDB server that .ci/mariadb starts on localhost:3306.
 */
class MySqlStatsTest {

    /**
     * Opens a separate connection to the test database, so checks read the table directly rather
     * than through the plugin.
     */
    private static Connection database() throws Exception {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/tnttag", "tnttag", "tnttag");
    }

    /**
     * Joins every row for the UUID as 'name,wins,winEffect,deathEffect,particleEffect;', so no row
     * gives an empty string and a duplicate row shows up as a second segment.
     */
    private static String row(Player player) throws Exception {
        try (Connection db = database(); PreparedStatement ps = db.prepareStatement("SELECT * FROM `tnttag_stats` WHERE `uuid` = ?")) {
            ps.setString(1, player.getUniqueId().toString());
            ResultSet rs = ps.executeQuery();
            String row = "";
            while (rs.next()) {
                row += rs.getString("name") + "," + rs.getInt("wins") + "," + rs.getString("winEffect") + ","
                        + rs.getString("deathEffect") + "," + rs.getString("particleEffect") + ";";
            }
            return row;
        }
    }

    @Test
    void statsLiveInTheDatabaseWhileConnected() throws Exception {
        try (Connection db = database()) {
            // Dropping the table first means every row checked below was written during this test.
            db.createStatement().executeUpdate("DROP TABLE IF EXISTS `tnttag_stats`");
        }
        Server server = TestServer.start("MySQL.enable", true, "tasks.lobbyCount", 1, "tasks.roundCount", 1);
        assertTrue(DatabaseManager.getInstance().isConnected());

        Player alice = server.join("Alice");
        // The join inserts a row with zero wins and 'none' for each effect.
        assertEquals("Alice,0,none,none,none;", row(alice));

        // Changing the row outside the plugin shows that getWinEffect reads the database rather
        // than a copy taken at join.
        try (Connection db = database(); PreparedStatement ps = db.prepareStatement("UPDATE `tnttag_stats` SET `winEffect` = ? WHERE `uuid` = ?")) {
            ps.setString(1, "CHICKENS");
            ps.setString(2, alice.getUniqueId().toString());
            ps.executeUpdate();
        }
        // Taking the statement count before three store calls and comparing it after shows the
        // calls close the statements they open.
        int openStatements = DatabaseManager.getConnection().unwrap(JdbcConnection.class).getActiveStatementCount();
        assertEquals("CHICKENS", StatsStore.getInstance().getWinEffect(alice));
        StatsStore.getInstance().setWins(alice, 7);
        assertEquals(7, StatsStore.getInstance().getWins(alice));
        assertEquals(openStatements, DatabaseManager.getConnection().unwrap(JdbcConnection.class).getActiveStatementCount());

        // Players without a row yet keep the wins written for them.
        Player zed = new CraftPlayer(server, "Zed", UUID.randomUUID()), yan = new CraftPlayer(server, "Yan", UUID.randomUUID());
        StatsStore.getInstance().addWin(zed);
        StatsStore.getInstance().setWins(yan, 3);
        assertEquals("Zed,1,none,none,none;", row(zed));
        assertEquals("Yan,3,none,none,none;", row(yan));

        // With one-second lobby and round counts, a hundred ticks take the two players through
        // round one to FINISH.
        Player bob = server.join("Bob");
        server.tick(100);
        assertTrue(GameState.isState(GameState.FINISH));
        Player winner = TestServer.plugin().getGameManager().players.get(0);
        // If Alice won, her 7 wins become 8 with her edited effect kept; Bob starts from a fresh
        // row, so his win gives 1.
        assertEquals(winner == alice ? "Alice,8,CHICKENS,none,none;" : "Bob,1,none,none,none;", row(winner));
        // While connected, no YAML userdata file is written.
        assertFalse(new File("plugins/TNTTag/userdata/" + bob.getUniqueId() + ".yml").exists());

        // A later join under a new name, as after a name change, only renames the row.
        server.getPluginManager().callEvent(new PlayerJoinEvent(new CraftPlayer(server, "Alicia", alice.getUniqueId()), null));
        // Either way only the name changes: 8 wins if Alice won, otherwise the 7 set earlier.
        assertEquals(winner == alice ? "Alicia,8,CHICKENS,none,none;" : "Alicia,7,CHICKENS,none,none;", row(alice));

        server.getPluginManager().disablePlugin(TestServer.plugin());
        assertTrue(DatabaseManager.getConnection().isClosed());
    }

    @Test
    void withoutADatabaseServerTheStatsGoToYamlFiles() throws Exception {
        List<String> log = new ArrayList<>();
        // A fresh server lets the log handler be attached before the plugin enables and tries to
        // connect.
        Server server = new org.bukkit.craftbukkit.v1_8_R3.CraftServer();
        Bukkit.getLogger().addHandler(new Handler() {
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        // Nothing listens on port 1, so the connection attempt fails.
        TestServer.start(server, "MySQL.enable", true, "MySQL.port", 1);

        assertTrue(log.contains("[SQL] Failed!"));
        assertFalse(DatabaseManager.getInstance().isConnected());
        Player alice = server.join("Alice");
        String uuid = alice.getUniqueId().toString();
        YamlConfiguration userdata = YamlConfiguration.loadConfiguration(new File("plugins/TNTTag/userdata/" + uuid + ".yml"));
        assertEquals(0, userdata.getInt(uuid + ".wins"));
        assertEquals("none", userdata.getString(uuid + ".winEffect"));
    }
}
