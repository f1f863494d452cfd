package com.prinolin.tnttag.util;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemDecorator {

	/**
	 * Makes the item glow with an enchantment whose listing is hidden from its tooltip.
	 */
	public static void decorate(ItemStack item) {
		ItemMeta m = item.getItemMeta();
		// true makes addEnchant skip its level check. setItemMeta below writes the edited meta
		// back to the item.
		m.addEnchant(Enchantment.DURABILITY, 1, true);
		m.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		item.setItemMeta(m);
	}
}
