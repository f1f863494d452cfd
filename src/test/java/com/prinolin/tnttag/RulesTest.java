/*
 * Checks helpers on a started server: how a sidebar line is split over its team's prefix and
 * suffix, how seconds are formatted, and how locations turn into text and back.
 */
package com.prinolin.tnttag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.prinolin.tnttag.util.SidebarScoreboard;
import com.prinolin.tnttag.util.TntUtils;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.Test;

class RulesTest {

    @Test
    void sidebarLinesSplitOverPrefixAndSuffixKeepingTheirColours() throws Exception {
        TestServer.start();
        SidebarScoreboard sidebar = new SidebarScoreboard("T", "t", false);
        sidebar.setLine(1, "§aHello there, friend");
        sidebar.setLine(2, "§eabcdefghijklm§cXYZ");
        sidebar.setLine(3, "abcdefghijklmnopqrst");

        // The prefix holds 16 characters and the suffix repeats the last colour, so the second
        // half stays green.
        assertEquals("§aHello there, f|§ariend", halves(sidebar, 1));
        // Splitting at 16 would cut '§c' in two, so the prefix stops one earlier at 15 and the
        // whole code moves to the suffix behind '§e'.
        assertEquals("§eabcdefghijklm|§e§cXYZ", halves(sidebar, 2));
        // A client draws '§' and the character after it as a colour code.
        assertEquals("abcdefghijklmnop|qrst", halves(sidebar, 3).replaceAll("§.", ""));
    }

    @Test
    void timesAreFormattedWithTheirLabelAndLocationsRoundTrip() throws Exception {
        Server server = TestServer.start();
        // Each value is shown with one second added: 0 reads 1 and 64 reads 65 as 1:05; the label
        // follows the same sum, so 118 + 1 = 119 is still a minute and 119 + 1 = 120 is minutes.
        assertEquals("1", TntUtils.formatSeconds(0));
        assertEquals("59", TntUtils.formatSeconds(58));
        assertEquals("1:05", TntUtils.formatSeconds(64));
        assertEquals("10:00", TntUtils.formatSeconds(599));
        assertEquals("second", TntUtils.formatTimeLabel(0));
        assertEquals("seconds", TntUtils.formatTimeLabel(1));
        assertEquals("minute", TntUtils.formatTimeLabel(118));
        assertEquals("minutes", TntUtils.formatTimeLabel(119));

        String text = TntUtils.serializeLocation(new Location(server.getWorld("Arena"), 10.7, 65.2, -3.2, 90.0F, 15.0F));
        Location back = TntUtils.parseLocation(text);
        // Coordinates are floored to the block, -3.2 to -4, and parsing adds 0.5 to return the
        // block centre.
        assertEquals("Arena,10,65,-4,90.0,15.0", text);
        assertEquals(server.getWorld("Arena"), back.getWorld());
        assertEquals(10.5, back.getX());
        assertEquals(65.5, back.getY());
        assertEquals(-3.5, back.getZ());
        assertEquals(90.0F, back.getYaw());
        assertEquals(15.0F, back.getPitch());
        // Too few fields or a field that is not a number gives null.
        assertNull(TntUtils.parseLocation("Arena,1,2"));
        assertNull(TntUtils.parseLocation("Arena,x,2,3,0,0"));
    }

    private static String halves(SidebarScoreboard sidebar, int line) {
        Team team = sidebar.getScoreboard().getTeam("TEAM_" + line);
        return team.getPrefix() + "|" + team.getSuffix();
    }
}
