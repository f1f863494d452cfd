/*
 * Checks the world rules by firing events and reading the result. Block changes, item drops and
 * pickups are allowed only for an admin in WAITING, while hunger changes and inventory drags are
 * always cancelled. Chat gets the sender's name and grey text, the server list text follows the
 * game state, and an entity that changes a block is removed.
 */
package com.prinolin.tnttag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinolin.tnttag.game.GameState;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.junit.jupiter.api.Test;

class WorldRulesTest {

    @Test
    void onlyAdminsChangeTheWorldAndOnlyInTheLobbyWhileHungerAndDragsNeverChange() throws Exception {
        Server server = TestServer.start();
        Player admin = server.join("Admin");
        admin.permissions.add("tnttag.admin");
        Player player = server.join("Alice");
        // Every state is crossed with both players and six events, and each failure message names
        // its case.
        for (GameState state : GameState.values()) {
            GameState.setState(state);
            for (Player p : List.of(admin, player)) {
                for (Event event : List.of(new BlockPlaceEvent(p), new BlockBreakEvent(p), new PlayerDropItemEvent(p),
                        new PlayerPickupItemEvent(p), new FoodLevelChangeEvent(p, 5), new InventoryDragEvent(p.getOpenInventory()))) {
                    server.getPluginManager().callEvent(event);
                    boolean always = event instanceof FoodLevelChangeEvent || event instanceof InventoryDragEvent;
                    // Hunger and drag events are always cancelled. The others are cancelled unless
                    // the state is WAITING and the player is the admin; for example, the admin
                    // placing a block in WAITING is allowed.
                    assertEquals(always || state != GameState.WAITING || p == player, ((Cancellable) event).isCancelled(),
                            state + " " + p.getName() + " " + event.getClass().getSimpleName());
                }
            }
        }
    }

    @Test
    void chatShowsNameAndGreyMessageWithPercentKept() throws Exception {
        Server server = TestServer.start();
        Player alice = server.join("Alice");
        Player bob = server.join("Bob");

        // A message with a percent sign checks that the text arrives unchanged after the name and
        // the grey colour code.
        alice.chat("50% off");

        // The check reads Bob's latest line, so it tests what other players receive.
        assertEquals("Alice: §750% off", bob.messages.get(bob.messages.size() - 1));
    }

    @Test
    void serverListMotdFollowsTheState() throws Exception {
        // The settings use & colour codes, and the expected texts below carry them as §.
        Server server = TestServer.start("state.lobby", "&bOpen", "state.ingame", "&4Busy", "state.finish", "&eDone");
        // The array is indexed by state ordinal, so its order must match the declared order of
        // GameState.
        String[] motds = {"§bOpen", "§4Busy", "§eDone"};
        for (GameState state : GameState.values()) {
            GameState.setState(state);
            // The ping's starting text must be replaced by the text for the current state.
            ServerListPingEvent ping = new ServerListPingEvent("A Minecraft Server", 0, 12);
            server.getPluginManager().callEvent(ping);
            assertEquals(motds[state.ordinal()], ping.getMotd());
        }
    }

    @Test
    void anEntityChangingABlockIsRemovedAndStopped() throws Exception {
        Server server = TestServer.start();
        World arena = server.getWorld("Arena");
        // A falling block is the entity that changes a block here. The listener must cancel the
        // change and also remove the entity from the world.
        FallingBlock block = arena.spawnFallingBlock(arena.getSpawnLocation(), Material.STAINED_CLAY, (byte) 0);
        EntityChangeBlockEvent change = new EntityChangeBlockEvent(block);

        server.getPluginManager().callEvent(change);

        assertTrue(change.isCancelled());
        assertFalse(arena.getEntities().contains(block));
    }
}
