// Stand-in for the Bukkit 1.8.8 API: a human, with an inventory, an open inventory view and a game mode.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends Entity {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private InventoryView openView;
    private GameMode gameMode = GameMode.SURVIVAL;

    public HumanEntity(Location location, UUID uuid, String name) {
        super(location, uuid);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        openView = new InventoryView(this, inventory);
        return openView;
    }

    public InventoryView getOpenInventory() {
        // With nothing open, this stub puts the player's inventory on top; Bukkit puts the
        // crafting grid there.
        return openView != null ? openView : new InventoryView(this, inventory);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        this.gameMode = mode;
    }
}
