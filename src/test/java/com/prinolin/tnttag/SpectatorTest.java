/*
 * Checks the spectator hotbar items and the menus they open by firing events only. The setup joins
 * four players and makes Bob and Eve spectators. Eve then uses hotbar slots and clicks menu slots.
 * The click helper requires every menu click to be cancelled. The lit helper ties a green name to
 * a hidden enchant glow, so each check through it tests both markers at once.
 */
package com.prinolin.tnttag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinolin.tnttag.players.PlayerData;
import com.prinolin.tnttag.players.PlayerRegistry;
import com.prinolin.tnttag.scoreboard.GameManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpectatorTest {

    private Server server;
    private Player eve;

    @BeforeEach
    void startWithBobAndEveSpectating() throws Exception {
        server = TestServer.start();
        for (String name : List.of("Alice", "Bob", "Carl", "Eve")) {
            server.join(name);
        }
        eve = server.getPlayer("Eve");
        TestServer.plugin().getGameManager().addSpectator(server.getPlayer("Bob"));
        TestServer.plugin().getGameManager().addSpectator(eve);
    }

    /**
     * Fires an interact event as if Eve used the item in the given hotbar slot. In these tests
     * slot 0 holds the teleporter and slot 8 the options item.
     */
    private void use(int slot, Action action) {
        server.getPluginManager().callEvent(new PlayerInteractEvent(eve, action, eve.getInventory().getItem(slot)));
    }

    private void click(InventoryView view, int slot) {
        InventoryClickEvent click = new InventoryClickEvent(view, slot);
        server.getPluginManager().callEvent(click);
        // A cancelled click leaves the icon in the menu, and every click made through this helper
        // must end that way.
        assertTrue(click.isCancelled());
    }

    private static String name(InventoryView view, int slot) {
        // substring(2) drops a two-character colour code such as §a and leaves the plain label.
        return view.getTopInventory().getItem(slot).getItemMeta().getDisplayName().substring(2);
    }

    private static boolean lit(InventoryView view, int slot) {
        ItemMeta meta = view.getTopInventory().getItem(slot).getItemMeta();
        boolean green = meta.getDisplayName().startsWith("§a");
        // A green name must come with an enchantment whose glint is hidden, and any other name
        // must not have both, so the two signs of a selected entry always agree.
        assertEquals(green, meta.hasEnchants() && meta.hasItemFlag(ItemFlag.HIDE_ENCHANTS));
        return green;
    }

    @Test
    void teleporterListsAlivePlayersInTheArenaAndTeleportsToTheChosenOrARandomOne() throws Exception {
        GameManager game = TestServer.plugin().getGameManager();
        Player alice = server.getPlayer("Alice"), carl = server.getPlayer("Carl");
        alice.teleport(new Location(server.getWorld("Arena"), 10, 64, 10));
        // Carl is moved to another world, so he must be left off the menu but still be a possible
        // random target below.
        carl.teleport(new Location(server.createWorld("Other"), -10, 64, 0));

        use(0, Action.RIGHT_CLICK_AIR);
        InventoryView view = eve.getOpenInventory();
        assertEquals("§bPlayers Alive", view.getTitle());
        // Only Alice appears, as a skull icon, because Bob and Eve spectate and Carl is outside
        // Arena.
        assertEquals(List.of("SKULL_ITEM §bAlice"), Arrays.stream(view.getTopInventory().getContents())
                .filter(Objects::nonNull).map(i -> i.getType() + " " + i.getItemMeta().getDisplayName()).toList());
        click(view, 0);
        assertEquals(alice.getLocation().toString(), eve.getLocation().toString());

        Set<String> targets = new HashSet<>();
        // Sixty random picks between two players make missing one of them very unlikely, about 2 ×
        // 0.5^60.
        for (int i = 0; i < 60; i++) {
            use(0, Action.LEFT_CLICK_AIR);
            // The target's name is read from Eve's last message by removing its fixed prefix.
            String target = eve.messages.get(eve.messages.size() - 1).replace("§fTeleporting to §a", "");
            assertEquals(server.getPlayer(target).getLocation().toString(), eve.getLocation().toString());
            targets.add(target);
        }
        assertEquals(Set.of("Alice", "Carl"), targets);

        game.addSpectator(alice);
        game.addSpectator(carl);
        eve.messages.clear();
        use(0, Action.RIGHT_CLICK_AIR);
        use(0, Action.LEFT_CLICK_AIR);
        // With everyone spectating, the menu and the random teleport each send exactly this one
        // message.
        assertEquals(List.of("§cPlayers left is Empty.", "§cPlayers left is Empty."), eve.messages);
    }

    @Test
    void speedOptionsSetTheEffectAndLightTheChosenOne() throws Exception {
        use(8, Action.RIGHT_CLICK_AIR);
        InventoryView view = eve.getOpenInventory();
        assertEquals("§eOptions Spectator", view.getTitle());
        PlayerData data = PlayerRegistry.getInstance().getPlayer(eve.getUniqueId());
        // The five speed entries sit in slots 11 to 15. Step 0 checks the starting state without a
        // click, and the sixth step clicks slot 11 again to go back to normal.
        int[] slots = {11, 12, 13, 14, 15, 11};
        for (int i = 0; i < slots.length; i++) {
            if (i > 0) {
                click(view, slots[i]);
            }
            // Step i picks level i with a Speed amplifier of i - 1, so slot 13 at step 3 gives
            // level3 and amplifier 2. Steps 0 and 5 use slot 11, which means normal with no Speed
            // effect.
            assertEquals(i % 5 == 0 ? "normal" : "level" + i, data.getSpeedLevel());
            assertEquals(i % 5 == 0 ? List.of() : List.of(i - 1), eve.getActivePotionEffects().stream()
                    .filter(e -> e.getType() == PotionEffectType.SPEED).map(PotionEffect::getAmplifier).toList());
            server.tick(5);
            for (int slot = 11; slot <= 15; slot++) {
                // Only the slot chosen in this step may be lit.
                assertEquals(slot == slots[i], lit(view, slot));
            }
        }
        // Once closed, the menu no longer handles clicks.
        server.getPluginManager().callEvent(new InventoryCloseEvent(view));
        InventoryClickEvent late = new InventoryClickEvent(view, 12);
        server.getPluginManager().callEvent(late);
        assertFalse(late.isCancelled());
    }

    @Test
    void nightVisionSpectatorsAndFlyToggleAsTheirNamesSay() throws Exception {
        // RIGHT_CLICK_BLOCK opens the same options menu as the air click in the test above.
        use(8, Action.RIGHT_CLICK_BLOCK);
        Player bob = server.getPlayer("Bob");
        InventoryView view = eve.getOpenInventory();
        PlayerData data = PlayerRegistry.getInstance().getPlayer(eve.getUniqueId());
        server.tick(5);
        // The first pass starts with night vision off, spectators hidden and fly on, and one click
        // each on slots 21, 22 and 23 flips all three; the second pass flips them back. Labels
        // name what the next click will do, so "Show Spectators" appears while spectators are
        // hidden.
        for (boolean on : new boolean[] {true, false}) {
            assertEquals(!on, lit(view, 21));
            assertEquals(on, lit(view, 23));
            assertEquals(on ? "Disable Fly" : "Enable Fly", name(view, 23));
            assertEquals(on ? "Show Spectators" : "Hide Spectators", name(view, 22));
            click(view, 21);
            click(view, 22);
            click(view, 23);
            assertEquals(on, eve.hasPotionEffect(PotionEffectType.NIGHT_VISION));
            assertEquals(on, data.isNightVision());
            // Bob is a fellow spectator, so whether Eve can see him shows the effect of the
            // spectator toggle.
            assertEquals(on, eve.canSee(bob));
            assertEquals(!on, data.isHideSpectators());
            assertEquals(!on, eve.getAllowFlight());
            assertEquals(!on, eve.isFlying());
            assertEquals(!on, data.isFly());
            server.tick(5);
        }
    }
}
