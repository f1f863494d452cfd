/*
 * Lazily created singleton that holds one static JDBC connection to MySQL, built from the
 * "MySQL.*" keys of the plugin config. connect opens the connection and records success in the
 * connected flag. createTables then creates the tnttag_stats table if it is missing, and
 * disconnect closes the connection. StatsStore checks isConnected and runs its queries on
 * getConnection. The first getInstance call must come after TNT.onEnable has set the plugin
 * instance, because the field initializers read its config.
 */
package com.prinolin.tnttag.database;

import com.prinolin.tnttag.TNT;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;

public class DatabaseManager {

    /**
     * Changed only by connect, true after a successful connect and false after a failed one.
     * disconnect leaves it unchanged.
     */
    public boolean connected = false;

    private static DatabaseManager instance;
    /**
     * Static and shared by all callers through getConnection. It is null until a connect succeeds.
     */
    private static Connection connection;

    /**
     * Read once, when the singleton is constructed, so a later config change does not affect them.
     * Host, port and database are re-read on every connect.
     */
    private final String username = TNT.getInstance().getConfig().getString("MySQL.username"),
                         password = TNT.getInstance().getConfig().getString("MySQL.password");

    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public static Connection getConnection() {
        return connection;
    }

    /**
     * Connect to SQL database
     */
    public void connect() {
        try {
            String host = TNT.getInstance().getConfig().getString("MySQL.host");
            int port = TNT.getInstance().getConfig().getInt("MySQL.port");
            String database = TNT.getInstance().getConfig().getString("MySQL.database");
            connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
            connected = true;
            Bukkit.getLogger().info("[SQL] Connected Successfully!");
            Bukkit.getLogger().info("[SQL] Connected Successfully!");
            Bukkit.getLogger().info("[SQL] Connected Successfully!");
        } catch (SQLException e) {
            // After a failure, connection keeps whatever it held before, which is null if no
            // earlier connect succeeded.
            connected = false;
            Bukkit.getLogger().info("[SQL] Failed!");
            Bukkit.getLogger().info("[SQL] Failed!");
            Bukkit.getLogger().info("[SQL] Failed!");
        }
    }

    /**
     * Disconnect from SQL database
     */
    public void disconnect() {
        try {
            connection.close();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Create tables if they don't exist
     */
    public void createTables() {
        Connection con = getConnection();

        try {
            // The table stores uuid, name, wins, winEffect, deathEffect and particleEffect, in
            // that order. StatsStore's positional INSERT ... VALUES relies on this order. A
            // failure to create the Statement is caught by the outer handler.
            Statement st = con.createStatement();
            try {
                st.executeUpdate("CREATE TABLE IF NOT EXISTS `tnttag_stats`(`uuid` VARCHAR(60), "
                        + "`name` VARCHAR(60), "
                        + "`wins` INT NOT NULL DEFAULT '0', "
                        + "`winEffect` VARCHAR(60), "
                        + "`deathEffect` VARCHAR(60), "
                        + "`particleEffect` VARCHAR(60))");
            }
            catch (SQLException e) {
                e.printStackTrace();
                if (st != null) {
                    try {
                        st.close();
                    }
                    catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            finally {
                // The finally block closes the statement whether or not the CREATE TABLE
                // succeeded.
                try {
                    if (st != null) {
                        st.close();
                    }
                }
                catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Check if is connected to SQL database
     *
     * @return boolean
     */
    public boolean isConnected() {
        return connected;
    }
}
