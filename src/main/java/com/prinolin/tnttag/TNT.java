/*
 * Plugin entry point that prepares the TNT Tag game when the server enables it. onEnable stores
 * the static instance first, merges the bundled default config, and reads the CraftBukkit package
 * version to pick a version-specific PlayerMessenger. It stops early if that check disabled the
 * plugin. Otherwise it registers the command executor, the GameManager, the outgoing BungeeCord
 * channel and the event listeners. It connects MySQL only when the config enables it, and the game
 * state is set to WAITING last. onDisable closes the database connection only if one is open.
 */
package com.prinolin.tnttag;

import com.prinolin.tnttag.database.DatabaseManager;
import com.prinolin.tnttag.game.GameState;
import com.prinolin.tnttag.scoreboard.GameManager;
import com.prinolin.tnttag.messaging.PlayerMessenger;
import com.prinolin.tnttag.listener.BlockChangeListener;
import com.prinolin.tnttag.listener.DamageListener;
import com.prinolin.tnttag.listener.GameplayListener;
import com.prinolin.tnttag.listener.LoginListener;
import com.prinolin.tnttag.listener.PlayerJoinQuitListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class TNT extends JavaPlugin {

    /**
     * Assigned in onEnable and null before then. DatabaseManager's field initializers and
     * TntTagCommand reach the plugin through getInstance, so nothing may use them before onEnable
     * runs.
     */
    public static TNT instance;

    /**
     * Read from "MySQL.enable" and used only to decide whether setupDatabase runs. StatsStore
     * checks DatabaseManager.isConnected instead, so a failed connection leaves stats on the
     * per-player YAML files.
     */
    public boolean mysqlEnabled;

    public GameManager gameManager;

    /**
     * Holds a string such as "v1_8_R3", as returned by getServerVersion.
     */
    public String nmsVersion;

    /**
     * Left null when the version matches none of the five supported strings.
     */
    public PlayerMessenger nmsHandler;

    // Last part of the CraftBukkit package name, e.g. v1_8_R3
    public static String getServerVersion() {
        String name = Bukkit.getServer().getClass().getPackage().getName();
        // For the package "org.bukkit.craftbukkit.v1_8_R3", lastIndexOf finds the final dot and
        // the substring after it is "v1_8_R3". A package name with no dot gives -1 + 1 = 0, so the
        // whole name is returned.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    @Override
    public void onEnable() {
        // Set before anything else, because every later step may call getInstance.
        instance = this;

        getConfig();

        // copyDefaults(true) makes keys from the bundled config.yml readable even when the file on
        // disk lacks them. saveDefaultConfig writes the file only when it does not exist yet.
        getConfig().options().copyDefaults(true);

        saveDefaultConfig();

        // An unsupported version disables the plugin here, and onEnable stops.
        checkVersion();
        if (!isEnabled()) {
            return;
        }

        getCommand("tnttag").setExecutor(new TntTagCommand());

        // Created before registerListeners, so it is non-null by the time events can reach the
        // listeners.
        gameManager = new GameManager(this);
        
        // Bukkit only lets a plugin send plugin messages on a channel that is registered as
        // outgoing.
        getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");

        registerListeners();

        mysqlEnabled = getConfig().getBoolean("MySQL.enable");

        if (mysqlEnabled) {
            setupDatabase();
        }

        // Set last, after the command, listeners and optional database are in place.
        GameState.setState(GameState.WAITING);
    }

    /**
     * Check if the server version is compatible
     */
    private void checkVersion() {
        this.nmsVersion = getServerVersion();

        // Matching ignores case. After disablePlugin the branches below still run, but none of
        // them match, so nmsHandler stays null.
        if(!nmsVersion.equalsIgnoreCase("v1_8_R3") && !nmsVersion.equalsIgnoreCase("v1_9_R1") &&
           !nmsVersion.equalsIgnoreCase("v1_10_R1") && !nmsVersion.equalsIgnoreCase("v1_13_R2") &&
           !nmsVersion.equalsIgnoreCase("v1_14_R1")) {

            Bukkit.getConsoleSender().sendMessage("§cYou are not running a compatible build of craftbukkit!");
            Bukkit.getConsoleSender().sendMessage("§cYour NMS version is: " + nmsVersion);
            Bukkit.getConsoleSender().sendMessage("§cThe compatible NMS versions are:");
            Bukkit.getConsoleSender().sendMessage("§av1_8_R3§7, §av1_9_R1§7, §av1_10_R1§7, §av1_13_R2§7, §av1_14_R1§f");
            Bukkit.getPluginManager().disablePlugin(this);
        }

        // The five checks test for different exact strings, so at most one branch runs and picks
        // the matching messenger class.
        if(nmsVersion.equalsIgnoreCase("v1_8_R3")) {
            Bukkit.getConsoleSender().sendMessage("§aYour NMS is compatible!");
            Bukkit.getConsoleSender().sendMessage("§fNMS: §e" + nmsVersion);
            this.nmsHandler = new com.prinolin.tnttag.messaging.MessengerV1_8R3();
        }

        if(nmsVersion.equalsIgnoreCase("v1_9_R1")) {
            Bukkit.getConsoleSender().sendMessage("§aYour NMS is compatible!");
            Bukkit.getConsoleSender().sendMessage("§fNMS: §e" + nmsVersion);
            this.nmsHandler = new com.prinolin.tnttag.messaging.MessengerV1_9R1();
        }

        if(nmsVersion.equalsIgnoreCase("v1_10_R1")) {
            Bukkit.getConsoleSender().sendMessage("§aYour NMS is compatible!");
            Bukkit.getConsoleSender().sendMessage("§fNMS: §e" + nmsVersion);
            this.nmsHandler = new com.prinolin.tnttag.messaging.MessengerV1_10R1();
        }

        if(nmsVersion.equalsIgnoreCase("v1_13_R2")) {
            Bukkit.getConsoleSender().sendMessage("§aYour NMS is compatible!");
            Bukkit.getConsoleSender().sendMessage("§fNMS: §e" + nmsVersion);
            this.nmsHandler = new com.prinolin.tnttag.messaging.MessengerV1_13R2();
        }

        if(nmsVersion.equalsIgnoreCase("v1_14_R1")) {
            Bukkit.getConsoleSender().sendMessage("§aYour NMS is compatible!");
            Bukkit.getConsoleSender().sendMessage("§fNMS: §e" + nmsVersion);
            this.nmsHandler = new com.prinolin.tnttag.messaging.MessengerV1_14R1();
        }
    }

    /**
     * Connect to database and create tables if not exists
     */
    private void setupDatabase() {
        // connect sets the connected flag itself, and the table is created only when that flag
        // shows success.
        DatabaseManager.getInstance().connect();

        if (DatabaseManager.getInstance().isConnected()) {
            DatabaseManager.getInstance().createTables();
        }
    }

    @Override
    public void onDisable() {
        // disconnect throws when connect never succeeded, so only an open connection is closed.
        if (DatabaseManager.getInstance().isConnected()) {
            DatabaseManager.getInstance().disconnect();
        }
    }

    /**
     * Register all the plugin listeners
     */
    public void registerListeners() {
        // Each listener is given the plugin instance, and all of them are registered under this
        // plugin.
        PluginManager pm = getServer().getPluginManager();
        
        pm.registerEvents(new DamageListener(this), this);
        pm.registerEvents(new PlayerJoinQuitListener(this), this);
        pm.registerEvents(new GameplayListener(this), this);
        pm.registerEvents(new LoginListener(this), this);
        pm.registerEvents(new BlockChangeListener(this), this);
    }

    public GameManager getGameManager() {
        return this.gameManager;
    }

    /**
     *
     * @return instance
     */
    public static TNT getInstance() {
        return instance;
    }
}
