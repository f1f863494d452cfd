/*
 * Base for clickable chest menus: the constructor builds an inventory with a colour-translated
 * title and registers the menu as an event listener. Clicks by a player on items inside that
 * inventory go to the subclass's onItemClick and are then cancelled, so items can't be taken out.
 * Closing the inventory unregisters the listener and calls onClose, so each instance handles
 * events only until its first close.
 */
package com.prinolin.tnttag.menu;

import com.prinolin.tnttag.TNT;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class Menu implements Listener
{

    Inventory inventory;

    public Menu(String menuName, int size)
    {
        // size counts rows of nine, so 5 gives a 45-slot inventory.
        inventory = Bukkit.createInventory(null, 9 * size, ChatColor.translateAlternateColorCodes('&', menuName));
        // Every Menu registers itself as a listener until its inventory is closed.
        TNT.getInstance().getServer().getPluginManager().registerEvents(this, TNT.getInstance());
    }

    public void addItem(ItemStack item)
    {
        inventory.addItem(item);
    }

    public void setItem(int inventorySlot, ItemStack item)
    {
        inventory.setItem(inventorySlot, item);
    }

    public Inventory getInventory()
    {
        return inventory;
    }

    public String getTitle()
    {
        return inventory.getName();
    }

    public void open(Player player)
    {
        player.openInventory(inventory);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event)
    {
        // event.getInventory() is this menu's inventory even when the click lands in the player's
        // own slots, so the contains check only passes items that also appear in the menu.
        if (event.getInventory().equals(getInventory()) && event.getCurrentItem() != null)
        {
            if (getInventory().contains(event.getCurrentItem()))
            {
                if (event.getWhoClicked() instanceof Player)
                {
                    onItemClick((Player) event.getWhoClicked(), event.getCurrentItem());
                    event.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event)
    {
        if (event.getInventory().equals(getInventory()))
        {
            // After this, a reopened instance no longer routes clicks or closes, so build a new
            // Menu for each showing.
            HandlerList.unregisterAll(this);
            if (event.getPlayer() instanceof Player)
            {
                onClose((Player) event.getPlayer());
            }
        }
    }

    public void onClose(Player whoClosed)
    {
    }

    public abstract void onItemClick(Player whoClicked, ItemStack clicked);

}
