// Stand-in for the Bukkit 1.8.8 API: a titled inventory of item slots.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] contents;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public ItemStack getItem(int index) {
        return index >= 0 && index < contents.length ? contents[index] : null;
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    /** Puts each item in the first empty slot; what does not fit is handed back by its argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // Unlike Bukkit, never merges into matching stacks or splits by max stack size; each
            // item takes one empty slot.
            int slot = firstEmpty();
            if (slot < 0) {
                leftover.put(i, items[i]);
            } else {
                contents[slot] = items[i];
            }
        }
        return leftover;
    }

    public int firstEmpty() {
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == null) {
                return i;
            }
        }
        return -1;
    }

    public boolean contains(ItemStack item) {
        for (ItemStack content : contents) {
            // Identity match here; Bukkit compares with equals.
            if (content != null && content == item) {
                return true;
            }
        }
        return false;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void clear() {
        java.util.Arrays.fill(contents, null);
    }
}
