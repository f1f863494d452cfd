/*
 * Enforces lobby and match rules and runs the spectator tools. Block placing, breaking, item drops
 * and pickups are cancelled for everyone in the game or finish phases, and for players without
 * tnttag.admin while waiting. Hunger changes and inventory drags are always cancelled. Chat lines
 * and the server list message are rebuilt from fixed or configured text. Spectators use a named
 * compass and comparator: right-clicking opens the teleporter or settings menu, left-clicking the
 * compass jumps to a random alive player, and clicking a head in the teleporter menu teleports to
 * that player, where alive means present in the game manager's players collection.
 */
package com.prinolin.tnttag.listener;

import com.prinolin.tnttag.TNT;
import com.prinolin.tnttag.game.GameState;
import com.prinolin.tnttag.menu.SpectatorMenu;
import com.prinolin.tnttag.util.ItemBuilder;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GameplayListener implements Listener {
    private final TNT plugin;

    public GameplayListener(TNT plugin) {
        this.plugin = plugin;
    }

    /**
     * Turns &-prefixed color codes into section-sign codes and leaves existing section signs
     * unchanged, so colorize("&bPlayers Alive") and colorize("§bPlayers Alive") give the same
     * title.
     */
    public static String colorize(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();

        // Admins may edit the lobby while waiting; in the game and finish phases nobody may place
        // blocks, whatever their permission.
        if (GameState.isState(GameState.WAITING)) {
            if (!player.hasPermission("tnttag.admin")) {
                event.setCancelled(true);
            }
        } else if (GameState.isState(GameState.GAME) || GameState.isState(GameState.FINISH)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onServerListPing(ServerListPingEvent event) {
        // Each state reads its own config key and turns every & into a section sign. The <timer>
        // placeholder is blanked rather than filled, and any other state leaves the message
        // unchanged.
        switch (GameState.getState()) {
            case WAITING:
                event.setMotd(plugin.getConfig().getString("state.lobby").replace("&", "§"));
                break;
            case GAME:
                event.setMotd(plugin.getConfig().getString("state.ingame")
                        .replace("&", "§")
                        .replace("<timer>", ""));
                break;
            case FINISH:
                event.setMotd(plugin.getConfig().getString("state.finish")
                        .replace("&", "§")
                        .replace("<timer>", ""));
                break;
            default:
                break;
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onAsyncPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();

        // Literal replacement; '%' is escaped because the result is used as a format string
        String format = colorize("<player>: &7<mensaje>")
                .replace("<player>", player.getDisplayName().replace("%", "%%"))
                .replace("<mensaje>", event.getMessage().replace("%", "%%"));

        // The format holds the name and message itself, without the %1$s and %2$s slots the event
        // would otherwise fill; a display name "Bob" and message "50%" give "Bob: §750%%", which
        // formatting prints as "Bob: §750%".
        event.setFormat(format);
    }

    /**
     * replaceAll takes regex patterns, but none of the three holds a metacharacter, so each
     * matches literally. The original message is both the template and the value put in for
     * <MESSAGE>, so "hi <MESSAGE>" becomes "hi hi <MESSAGE>".
     */
    public String formatMessage(Player player, String message) {
        return message.replaceAll("&", "§")
                .replaceAll("<USERNAME>", player.getDisplayName())
                .replaceAll("<MESSAGE>", message);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();

        // Same rule as block placing: admins only while waiting, nobody during the game or finish
        // phases.
        if (GameState.isState(GameState.WAITING)) {
            if (!player.hasPermission("tnttag.admin")) {
                event.setCancelled(true);
            }
        } else if (GameState.isState(GameState.GAME) || GameState.isState(GameState.FINISH)) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onFoodLevelChange(FoodLevelChangeEvent event) {
        // Hunger never changes for anyone, in every state.
        event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        Player player = event.getPlayer();

        // Dropping items follows the same admin-only-while-waiting rule.
        if (GameState.isState(GameState.WAITING)) {
            if (!player.hasPermission("tnttag.admin")) {
                event.setCancelled(true);
            }
        } else if (GameState.isState(GameState.GAME) || GameState.isState(GameState.FINISH)) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerPickupItem(PlayerPickupItemEvent event) {
        Player player = event.getPlayer();

        if (GameState.isState(GameState.WAITING)) {
            if (!player.hasPermission("tnttag.admin")) {
                event.setCancelled(true);
            }
        } else if (GameState.isState(GameState.GAME) || GameState.isState(GameState.FINISH)) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInventoryDrag(InventoryDragEvent event) {
        // Drags are cancelled in every inventory, including the teleporter menu, so items cannot
        // be spread across slots by dragging.
        event.setCancelled(true);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }

        Player player = (Player) event.getWhoClicked();

        // Only the teleporter menu is handled here, matched by the same colored title
        // openTeleporterMenu builds; clicks in other inventories are left alone.
        if (event.getInventory().getTitle().equalsIgnoreCase(colorize("&bPlayers Alive"))) {
            // A click with no current item returns before the cancel, so only clicks on an item
            // are cancelled.
            if ((event.getCurrentItem() == null) || (event.getCurrentItem().getType() == null)) {
                return;
            }
            event.setCancelled(true);
            if (event.getCurrentItem().hasItemMeta()) {
                if (event.getCurrentItem().getItemMeta().hasDisplayName()) {
                    // The head's display name is turned back into a player name by trimming it and
                    // dropping aqua codes, so "§bSteve" becomes "Steve". If no online player
                    // matches, the click does nothing beyond being cancelled.
                    Player target = Bukkit.getPlayer(event.getCurrentItem().getItemMeta().getDisplayName().trim()
                            .replace(ChatColor.AQUA.toString(), ""));
                    if (target != null) {
                        player.teleport(target);
                    }
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        if (event.getItem() == null) {
            return;
        }

        ItemStack item = event.getItem();

        // Only spectators get these tools. An item is recognised by its material and its exact
        // colored display name, compared ignoring case, so an item with any other name does
        // nothing.
        if (plugin.getGameManager().spectators.contains(player) &&
                (event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {
            if (item.getType() == Material.REDSTONE_COMPARATOR
                    && item.getItemMeta().getDisplayName().equalsIgnoreCase("§b§lSpectator Settings §7§l(Right Click)")) {
                // Cancelling keeps the click from placing the comparator or using the item
                // normally.
                event.setCancelled(true);
                new SpectatorMenu(event.getPlayer()).open(event.getPlayer());
            }
            if (item.getType() == Material.COMPASS
                    && item.getItemMeta().getDisplayName().equalsIgnoreCase("§a§lTeleporter §7§l(Right/Left click)")) {
                event.setCancelled(true);
                openTeleporterMenu(event.getPlayer());
            }
        }

        // A left click with the teleporter compass skips the menu and picks a random alive player
        // instead.
        if (plugin.getGameManager().spectators.contains(player) &&
                (event.getAction().equals(Action.LEFT_CLICK_AIR) || event.getAction().equals(Action.LEFT_CLICK_BLOCK))) {
            if (item.getType() == Material.COMPASS
                    && item.getItemMeta().getDisplayName().equalsIgnoreCase("§a§lTeleporter §7§l(Right/Left click)")) {
                event.setCancelled(true);
                teleportToRandomPlayer(event.getPlayer());
            }
        }
    }

    public void teleportToRandomPlayer(Player player) {
        // Candidates are online players who are also in the players collection.
        ArrayList<Player> players = new ArrayList<>();
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (plugin.getGameManager().players.contains(online)) {
                players.add(online);
            }
        }
        if (players.isEmpty()) {
            player.sendMessage("§cPlayers left is Empty.");
            return;
        }
        // With three candidates, nextInt(3) yields 0, 1 or 2, each equally likely, and that index
        // picks the target.
        Random random = new Random();
        Player target = players.get(random.nextInt(players.size()));
        player.sendMessage("§fTeleporting to §a" + target.getName());
        player.teleport(target);
    }

    public void openTeleporterMenu(Player player) {
        ArrayList<Player> players = new ArrayList<>();
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (plugin.getGameManager().players.contains(online)) {
                players.add(online);
            }
        }
        if (players.isEmpty()) {
            player.sendMessage("§cPlayers left is Empty.");
        } else {
            // 36 slots make four rows. addItem fills the first free slot, so with more than 36
            // alive players the extra heads do not fit and are not shown.
            Inventory inv = Bukkit.createInventory(null, 36, colorize("§bPlayers Alive"));
            for (Player online : players) {
                // Only alive players inside the arena world get a head
                if (online.getWorld() == Bukkit.getWorld("Arena") && plugin.getGameManager().players.contains(online)) {
                    // onInventoryClick strips the aqua code and surrounding whitespace from this
                    // name to find the player again.
                    ItemStack itemStack = ItemBuilder.skull(online.getName(), "&b" + online.getName(),
                            new String[]{"&7Click for TP."});
                    inv.addItem(itemStack);
                }
            }
            // If no alive player is in the Arena world, or that world does not exist, the menu
            // still opens, empty.
            player.openInventory(inv);
        }
    }

    public TNT getPlugin() {
        return plugin;
    }
}
