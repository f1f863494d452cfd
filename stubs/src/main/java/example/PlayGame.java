// Stand-in host example: plays one whole TNTTag game on the stand-in server and prints what each player got.
package example;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class PlayGame {

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer();
        World arena = server.createWorld("Arena");
        server.loadPlugin();

        List<Player> players = new ArrayList<>();
        Player admin = server.join("Admin");
        admin.permissions.add("tnttag.admin");
        players.add(admin);
        server.dispatchCommand(admin, "tnttag setLobby");
        admin.teleport(new Location(arena, 100, 70, 100, 90, 0));
        server.dispatchCommand(admin, "tnttag setGameSpawn");
        for (String name : new String[] {"Alice", "Bob", "Carol"}) {
            players.add(server.join(name));
        }

        // Every second during the rounds, each player wearing the TNT hits a random runner.
        Random random = new Random(1);
        for (int tick = 0; server.isRunning() && tick < 20000; tick++) {
            server.tick(1);
            if (tick % 20 != 0) {
                continue;
            }
            List<Player> it = new ArrayList<>();
            List<Player> runners = new ArrayList<>();
            for (Player player : server.getOnlinePlayers()) {
                boolean hasTnt = player.getInventory().getHelmet() != null && player.getInventory().getHelmet().getType() == Material.TNT;
                (hasTnt ? it : runners).add(player);
            }
            for (Player attacker : it) {
                if (!runners.isEmpty()) {
                    Player victim = runners.remove(random.nextInt(runners.size()));
                    server.getPluginManager().callEvent(new EntityDamageByEntityEvent(attacker, victim, 1.0));
                }
            }
        }

        for (Player player : players) {
            System.out.println();
            System.out.println("=== " + player.getName() + " ===");
            print("chat", player.messages);
            List<String> packets = new ArrayList<>();
            for (Object packet : ((CraftPlayer) player).getHandle().playerConnection.sent) {
                packets.add(packet.toString());
            }
            print("titles and action bars", packets);
            print("sidebar at the end", player.getScoreboard().getSidebarLines());
            List<String> pluginMessages = new ArrayList<>();
            for (Map.Entry<String, byte[]> message : player.pluginMessages) {
                pluginMessages.add(message.getKey() + " " + utfStrings(message.getValue()));
            }
            print("plugin messages", pluginMessages);
            System.out.println("  kicked: " + player.kickMessage);
        }
        System.out.println();
        System.out.println("Server running: " + server.isRunning());
    }

    /** Prints the lines, a run of the same line once with its count. */
    private static void print(String what, List<String> lines) {
        System.out.println("  " + what + ":");
        for (int i = 0; i < lines.size(); ) {
            int j = i;
            while (j < lines.size() && lines.get(j).equals(lines.get(i))) {
                j++;
            }
            System.out.println("    " + lines.get(i) + (j - i > 1 ? "  (x" + (j - i) + ")" : ""));
            i = j;
        }
    }

    private static List<String> utfStrings(byte[] bytes) throws IOException {
        List<String> strings = new ArrayList<>();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        while (in.available() > 0) {
            strings.add(in.readUTF());
        }
        return strings;
    }
}
