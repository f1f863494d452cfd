/*
 * Reads and writes each player's TNT Tag stats: wins, winEffect, deathEffect and particleEffect.
 * The stats methods choose their storage on every call. They use the MySQL table tnttag_stats when
 * DatabaseManager reports a connection, and otherwise a YAML file per player at
 * plugins/TNTTag/userdata/<uuid>.yml whose keys are nested under the player's UUID. On the SQL
 * side, writes first select the player's row by UUID, then update it or insert a new row with
 * "none" for the effect columns. SQL errors are printed and swallowed, so callers get default
 * values instead of exceptions. Access goes through a lazily created singleton.
 */
package com.prinolin.tnttag.database;

import com.prinolin.tnttag.TNT;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class StatsStore {

    private static StatsStore instance;

    public static StatsStore getInstance(){
        if (instance == null){
            instance = new StatsStore();
        }

        return instance;
    }

    /**
     * Writes the whole given configuration over the player's file. Callers that change one key
     * therefore load the existing file first, so the other keys survive.
     */
    public void saveUserData(Player player, YamlConfiguration config) {
        try {
            // The path is relative to the working directory, which is normally the server root.
            config.save(new File("plugins/TNTTag/userdata/" + player.getUniqueId().toString() + ".yml"));
        } catch (IOException ex) {
            // An IOException is logged and not rethrown, so the caller cannot tell that the stats
            // were not written.
            Logger.getLogger(TNT.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Makes sure a stats record exists for the player. On SQL, a missing row is inserted with 0
     * wins and "none" effects, and an existing row gets its name refreshed to the current player
     * name. On YAML, a file is created with defaults only when none exists, and an existing file
     * is not read here.
     */
    public void loadPlayerData(Player player) {
        if(DatabaseManager.getInstance().isConnected()) {
            try {
                    PreparedStatement ps = DatabaseManager.getConnection().prepareStatement("SELECT * FROM `tnttag_stats` WHERE `uuid` = ? LIMIT 1;");
                    ps.setString(1, player.getUniqueId().toString());
                    // The boolean result of executeQuery is ignored, and getResultSet returns the
                    // result set that the query produced.
                    ps.executeQuery();
                    ResultSet rs = ps.getResultSet();

                    if(!rs.next()) {
                        // The positional VALUES follow the column order created by
                        // DatabaseManager.createTables.
                        PreparedStatement ps2 = DatabaseManager.getConnection().prepareStatement("INSERT INTO `tnttag_stats` VALUES (?, ?, ?, ?, ?, ?)");
                        ps2.setString(1, player.getUniqueId().toString());
                        ps2.setString(2, player.getName());
                        ps2.setInt(3, 0);
                        ps2.setString(4, "none");
                        ps2.setString(5, "none");
                        ps2.setString(6, "none");

                        ps2.executeUpdate();
                        ps2.close();
                    } else {
                        PreparedStatement ps2 = DatabaseManager.getConnection().prepareStatement("UPDATE `tnttag_stats` SET `name` = ? WHERE `uuid` = ? LIMIT 1;");
                        ps2.setString(1, player.getName());
                        ps2.setString(2, player.getUniqueId().toString());
                        ps2.executeUpdate();
                        ps2.close();
                    }
                    rs.close();
                    ps.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
        } else {
            YamlConfiguration config = new YamlConfiguration();

            // Only the file's existence is checked. A fresh config is saved only in the else
            // branch, so an existing file is never overwritten here.
            if(new File("plugins/TNTTag/userdata/" + player.getUniqueId().toString() + ".yml").exists()){
                Bukkit.getConsoleSender().sendMessage("§7Loading userdata of player " + player.getName() + ".");
            } else {
                Bukkit.getConsoleSender().sendMessage("§7Creating player userdata " + player.getName() + ".");
                
                // For a UUID u the key is "u.wins". YAML treats the dot as nesting, so wins is
                // stored under a section named after the UUID.
                String wins = player.getUniqueId().toString() + ".wins";
                String winEffect = player.getUniqueId().toString() + ".winEffect";
                String deathEffect = player.getUniqueId().toString() + ".deathEffect";
                String particleEffect = player.getUniqueId().toString() + ".particleEffect";

                config.set(wins, 0);
                config.set(winEffect, "none");
                config.set(deathEffect, "none");
                config.set(particleEffect, "none");

                saveUserData(player, config);
            }                        
        }
    }

    /**
     * Sets wins to an absolute value and does not add to it. A missing SQL row is created with
     * that value. A null wins throws NullPointerException when it is unboxed for setInt on the SQL
     * path.
     */
    public void setWins(Player player, Integer wins) {
        if(DatabaseManager.getInstance().isConnected()) {
            try {
                PreparedStatement ps = DatabaseManager.getConnection().prepareStatement("SELECT * FROM `tnttag_stats` WHERE `uuid` = ? LIMIT 1;");
                ps.setString(1, player.getUniqueId().toString());
                ps.executeQuery();
                ResultSet rs = ps.getResultSet();

                // When the row is missing, this inserts a row with the given wins.
                if(!rs.next()) {
                    PreparedStatement ps2 = DatabaseManager.getConnection().prepareStatement("INSERT INTO `tnttag_stats` VALUES (?, ?, ?, ?, ?, ?)");
                    ps2.setString(1, player.getUniqueId().toString());
                    ps2.setString(2, player.getName());
                    ps2.setInt(3, wins);
                    ps2.setString(4, "none");
                    ps2.setString(5, "none");
                    ps2.setString(6, "none");

                    ps2.executeUpdate();
                    ps2.close();
                } else {
                    PreparedStatement ps2 = DatabaseManager.getConnection().prepareStatement("UPDATE `tnttag_stats` SET `wins` = ? WHERE `uuid` = ? LIMIT 1;");
                    ps2.setInt(1, wins);
                    ps2.setString(2, player.getUniqueId().toString());

                    ps2.executeUpdate();
                    ps2.close();
                }
                rs.close();
                ps.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            // A missing file loads as an empty configuration, so the save then creates a file that
            // holds only the wins key.
            YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/TNTTag/userdata/" + player.getUniqueId().toString() + ".yml"));

            config.set(player.getUniqueId().toString() + ".wins", wins);

            saveUserData(player, config);
        }
    }

    /**
     * On SQL, the wins value read from the selected row is written back plus one, so 4 becomes 5.
     * A missing row is inserted with 1.
     */
    public void addWin(Player player) {
        if(DatabaseManager.getInstance().isConnected()) {
            try {
                PreparedStatement ps = DatabaseManager.getConnection().prepareStatement("SELECT * FROM `tnttag_stats` WHERE `uuid` = ? LIMIT 1;");
                ps.setString(1, player.getUniqueId().toString());
                ps.executeQuery();
                ResultSet rs = ps.getResultSet();

                if(!rs.next()) {
                    PreparedStatement ps2 = DatabaseManager.getConnection().prepareStatement("INSERT INTO `tnttag_stats` VALUES (?, ?, ?, ?, ?, ?)");
                    ps2.setString(1, player.getUniqueId().toString());
                    ps2.setString(2, player.getName());
                    ps2.setInt(3, 1);
                    ps2.setString(4, "none");
                    ps2.setString(5, "none");
                    ps2.setString(6, "none");

                    ps2.executeUpdate();
                    ps2.close();
                } else {
                    PreparedStatement ps2 = DatabaseManager.getConnection().prepareStatement("UPDATE `tnttag_stats` SET `wins` = ? WHERE `uuid` = ? LIMIT 1;");
                    ps2.setInt(1, (rs.getInt("wins") + 1));
                    ps2.setString(2, player.getUniqueId().toString());

                    ps2.executeUpdate();
                    ps2.close();
                }
                rs.close();
                ps.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/TNTTag/userdata/" + player.getUniqueId().toString() + ".yml"));

            // getWins reads the file from disk again. With no file or no key it returns 0, so the
            // first win is stored as 1.
            config.set(player.getUniqueId().toString() + ".wins", (getWins(player) + 1));

            saveUserData(player, config);
        }
    }

    /**
     *
     * @param player
     * @return wins of the player
     */
    public int getWins(Player player) {
        // Stays 0 when there is no SQL row, when the query fails, or when the YAML key is missing,
        // since getInt defaults to 0.
        int wins = 0;

        if(DatabaseManager.getInstance().isConnected()) {
            Connection connection = DatabaseManager.getConnection();

            try {
                assert connection != null;
                // There is no LIMIT here, so if several rows share the UUID, rs.next takes the
                // first one the database returns.
                PreparedStatement ps = connection.prepareStatement("SELECT `wins` FROM `tnttag_stats` WHERE `uuid` = ?;");
                ps.setString(1, player.getUniqueId().toString());
                ps.executeQuery();
                ResultSet rs = ps.getResultSet();

                wins = rs.next() ? rs.getInt("wins") : 0;
                rs.close();
                ps.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/TNTTag/userdata/" + player.getUniqueId().toString() + ".yml"));

            wins = config.getInt(player.getUniqueId().toString() + ".wins");
        }
        return wins;
    }

    public String getWinEffect(Player player) {
        // Returned unchanged when the query fails. A row whose winEffect column is SQL NULL yields
        // null from getString, not "none".
        String winEffect = "none";

        if(DatabaseManager.getInstance().isConnected()) {
            Connection con = DatabaseManager.getConnection();

            try {
                assert con != null;
                PreparedStatement ps = con.prepareStatement("SELECT `winEffect` FROM `tnttag_stats` WHERE `uuid` = ?;");
                ps.setString(1, player.getUniqueId().toString());
                ps.executeQuery();
                ResultSet rs = ps.getResultSet();

                winEffect = rs.next() ? rs.getString("winEffect") : "none";
                rs.close();
                ps.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/TNTTag/userdata/" + player.getUniqueId().toString() + ".yml"));

            // A missing file or key returns "none".
            winEffect = config.getString(player.getUniqueId().toString() + ".winEffect", "none");
        }
        return winEffect;
    }
}
