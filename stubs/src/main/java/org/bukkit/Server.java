// Stand-in for the Bukkit 1.8.8 API: the server, holding worlds, players, plug-ins and the tick loop.
package org.bukkit;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    private final Logger logger = Logger.getLogger("Minecraft");
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final Messenger messenger = new Messenger();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final Map<UUID, Player> seen = new HashMap<>();
    private boolean running = true;

    public Server() {
        Bukkit.server = this;
    }

    public Logger getLogger() {
        return logger;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(online);
    }

    /**
     * Matches only a full name, ignoring case; Bukkit also accepts a name prefix, picks the
     * closest match, and keeps exact matching for getPlayerExact.
     */
    public Player getPlayer(String name) {
        for (Player player : online) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        OfflinePlayer player = seen.get(uuid);
        return player != null ? player : new OfflinePlayer() {
            public String getName() {
                return null;
            }

            public UUID getUniqueId() {
                return uuid;
            }
        };
    }

    /**
     * The lookup is case-sensitive here; Bukkit's server lowers the name before looking the world
     * up, so any case finds it.
     */
    public World getWorld(String name) {
        return worlds.get(name);
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    /** Stand-in only: makes an empty world with the given name. */
    public World createWorld(String name) {
        World world = new World(name);
        // A second world with the same name replaces the first; Bukkit's createWorld returns the
        // world already loaded.
        worlds.put(name, world);
        return world;
    }

    public int broadcastMessage(String message) {
        for (Player player : online) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return online.size();
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // There is no size check here; Bukkit rejects a chest size that is not a multiple of 9.
        return new Inventory(owner, size, title);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null && plugin.isEnabled()) {
                // An exception from the command passes straight up here; Bukkit's command map
                // wraps it in a CommandException.
                return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    /** Stand-in only: loads the plug-in whose plugin.yml is on the classpath, as the host does, and enables it. */
    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, description);
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    /** Stand-in only: a player logs in and, when the login is allowed, joins; a refused one keeps its kick message. */
    public Player join(String name) {
        Player player = new CraftPlayer(this, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        pluginManager.callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            player.kickMessage = login.getKickMessage();
            return player;
        }
        online.add(player);
        seen.put(player.getUniqueId(), player);
        PlayerJoinEvent join = new PlayerJoinEvent(player, "§e" + name + " joined the game.");
        pluginManager.callEvent(join);
        if (join.getJoinMessage() != null) {
            broadcastMessage(join.getJoinMessage());
        }
        return player;
    }

    /** Stand-in only: a player leaves the server. */
    public void quit(Player player) {
        PlayerQuitEvent quit = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game.");
        pluginManager.callEvent(quit);
        online.remove(player);
        if (quit.getQuitMessage() != null) {
            broadcastMessage(quit.getQuitMessage());
        }
    }

    /** Stand-in only: runs the given number of server ticks while the server is up. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks && running; i++) {
            scheduler.tick();
        }
    }

    public void shutdown() {
        if (!running) {
            return;
        }
        running = false;
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            pluginManager.disablePlugin(plugin);
        }
        for (Player player : new ArrayList<>(online)) {
            player.kickPlayer("Server closed");
        }
    }

    /** Stand-in only: false once the server has shut down. */
    public boolean isRunning() {
        return running;
    }
}
