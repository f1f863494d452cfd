// Stand-in for the Bukkit 1.8.8 API: the meta of a head, naming whose skin it wears.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    private String owner;

    public boolean setOwner(String owner) {
        // Always true, while Bukkit refuses names over 16 characters.
        this.owner = owner;
        return true;
    }
}
