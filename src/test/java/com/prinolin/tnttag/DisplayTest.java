/*
 * Drives a test server through the lobby and round one and checks what players see: the sidebar's
 * lines and animated title, the titles sent at the deal, and the action bar each role gets before
 * and after a tag.
 */
package com.prinolin.tnttag;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.Test;

class DisplayTest {

    @Test
    void sidebarsFillTheirLinesAndTheTitleStepsThroughItsFrames() throws Exception {
        Server server = TestServer.start("tasks.lobbyCount", 2, "arena.mapName", "Dunes",
                "scoreboard.titleFrames", List.of("&aA", "&bB", "&cC"));
        Player a = server.join("A");
        server.join("B");
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

        // Sampling every four ticks sees the three configured frames in order and then the first
        // again, so the title wraps back to its start; the '&' codes come back translated to '§'.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            server.tick(4);
            titles.add(a.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getDisplayName());
        }
        assertEquals(List.of("§aA", "§bB", "§cC", "§aA"), titles);
        assertEquals(List.of("§7" + today, "", "§fMap: §aDunes", "§fPlayers: §a2/1§f§a2", " ",
                "§fStarts in §a3 §f§aseconds"), a.getScoreboard().getSidebarLines());

        // Sixty-two ticks in all take the two-player game past the lobby countdown into round one,
        // so the sidebar switches to the round layout.
        server.tick(46);
        // Roles are dealt after a shuffle, so the last line is chosen from the role the player
        // actually holds.
        String goal = TestServer.plugin().getGameManager().itPlayers.contains(a) ? "§cHit a runner!§c" : "§aRun away!";
        assertEquals(List.of("§7" + today, "", "§fRound: §a1", "§fAlive: §a2", "§fExplosion in: §f§c32s", " ", goal),
                a.getScoreboard().getSidebarLines());
    }

    @Test
    void playersGetTheirRoundTitleAndTheActionBarOfTheRoleTheyHold() throws Exception {
        // No animated title here, so the other test still starts the animation in this JVM.
        Server server = TestServer.start("tasks.lobbyCount", 1, "scoreboard.animatedTitle", false);
        server.join("A");
        server.join("B");
        server.tick(40);
        Player it = TestServer.plugin().getGameManager().itPlayers.get(0);
        Player runner = TestServer.plugin().getGameManager().runnerPlayers.get(0);
        // Both shades of the role's action bar, listed below, have been sent by the time of the
        // hit.
        server.tick(30);
        server.getPluginManager().callEvent(new EntityDamageByEntityEvent(it, runner, 1.0));
        server.tick(15);

        String itBar = "ACTIONBAR §c§lYOU ARE IT! §fTag a runner!";
        String runBar = "ACTIONBAR §a§lRUN! §fKeep away from the TNT!";
        assertEquals(List.of("TIMES 10/40/10", "SUBTITLE §7Round 1: hit a runner to pass the TNT", "TITLE §c§lYou are IT!",
                itBar, "ACTIONBAR §4§lYOU ARE IT! §fTag a runner!", runBar), sent(it));
        assertEquals(List.of("TIMES 10/40/10", "SUBTITLE §7Round 1: keep away from the TNT", "TITLE §a§lRun!",
                runBar, "ACTIONBAR §2§lRUN! §fKeep away from the TNT!", itBar), sent(runner));
    }

    /**
     * Turns every packet recorded on the player's connection into text, in the order sent.
     */
    private static List<String> sent(Player player) {
        List<String> packets = new ArrayList<>();
        ((CraftPlayer) player).getHandle().playerConnection.sent.forEach(packet -> packets.add(packet.toString()));
        return packets;
    }
}
