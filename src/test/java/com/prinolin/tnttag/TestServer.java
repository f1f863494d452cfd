package com.prinolin.tnttag;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/**
 * Starts the stand-in server in a clean folder, with a world named Arena, and loads TNTTag from its
 * plugin.yml as the host does. Settings are given as path, value pairs written over the bundled
 * config.yml before the plug-in starts.
 */
public final class TestServer {

    private TestServer() {
    }

    public static Server start(Object... settings) throws Exception {
        return start(new CraftServer(), settings);
    }

    public static Server start(Server server, Object... settings) throws Exception {
        Path plugins = new File("plugins").toPath();
        if (Files.exists(plugins)) {
            // Reverse order deletes children before their folder, as a folder that is not empty
            // cannot be deleted.
            try (Stream<Path> files = Files.walk(plugins)) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        if (settings.length > 0) {
            YamlConfiguration config = YamlConfiguration.loadConfiguration(new InputStreamReader(
                    TestServer.class.getClassLoader().getResourceAsStream("config.yml"), StandardCharsets.UTF_8));
            // Settings alternate path and value; an odd count throws on the last path, and a path
            // that is not a String throws ClassCastException.
            for (int i = 0; i < settings.length; i += 2) {
                config.set((String) settings[i], settings[i + 1]);
            }
            config.save(new File("plugins/TNTTag/config.yml"));
        }
        server.createWorld("Arena");
        server.loadPlugin();
        return server;
    }

    public static TNT plugin() {
        return TNT.getInstance();
    }
}
