/*
 * Static helpers that build Bukkit ItemStacks from a numeric id or Material, an amount and a data
 * value, then set a display name and lore. Names and lore lines pass through
 * translateAlternateColorCodes with '&', so "&c"-style codes become section-sign codes, except
 * that withLoreList and withLoreArray store the name as given. Each method makes a fresh stack,
 * edits its ItemMeta and writes the meta back with setItemMeta, since edits to the meta alone do
 * not change the stack.
 */
package com.prinolin.tnttag.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemBuilder {
	
	public static ItemStack create(int id, int amount, int subId) {
		// subId is narrowed to short, so values beyond its range wrap: 70000 becomes 4464.
		return new ItemStack(id, amount, (short) subId);
	}
	
	public static ItemStack refreshMeta(ItemStack myItem) {

		// Reads the meta and writes it straight back unchanged, reapplying what the stack already
		// holds.
		ItemMeta m = myItem.getItemMeta();

		myItem.setItemMeta(m);

		return myItem;

	}

	public static ItemStack named(int id, int amount, int subId, String name){
		// Here subId is cast to byte, not short, so 200 wraps to -56 before being widened for the
		// constructor.
		ItemStack i = new ItemStack(id, amount, (byte)subId);
		ItemMeta m = i.getItemMeta();
		m.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		i.setItemMeta(m);
		return i;
	}

	public static ItemStack skull(String owner, String name, String... lore){

		ItemStack i = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
		// The cast relies on the stack being a skull item; setOwner names the head's owner.
		SkullMeta m = (SkullMeta)i.getItemMeta();
		m.setOwner(owner);
		m.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		ArrayList<String> translatedLore = new ArrayList<String>();

		// setLore runs on every pass with the growing list, so the meta ends up holding every
		// translated line; with no lore arguments the loop never runs and no lore is set.
		for (String str : lore) {
			translatedLore.add(ChatColor.translateAlternateColorCodes('&', str));
			m.setLore(translatedLore);
		}

		i.setItemMeta(m);
		return i;
	}	

	public static ItemStack withLoreVarargs(int id, int amount, int subId, String name, String... lore){
		ItemStack i = new ItemStack(id, amount, (short)subId);
		ItemMeta m = i.getItemMeta();
		m.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		ArrayList<String> translatedLore = new ArrayList<String>();

		for (String str : lore) {
			translatedLore.add(ChatColor.translateAlternateColorCodes('&', str));
			m.setLore(translatedLore);
		}

		i.setItemMeta(m);
		return i;
	}
	
	public static ItemStack materialWithLore(Material material, int amount, int subId, String name, String... lore){
		ItemStack i = new ItemStack(material, amount, (short)subId);
		ItemMeta m = i.getItemMeta();
		m.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		ArrayList<String> translatedLore = new ArrayList<String>();

		for (String str : lore) {
			translatedLore.add(ChatColor.translateAlternateColorCodes('&', str));
			m.setLore(translatedLore);
		}

		i.setItemMeta(m);
		return i;
	}
	
	/**
	 * Takes any List of lines, where withLoreList requires an ArrayList.
	 */
	public static ItemStack withLoreCollection(int id, int amount, int subId, String name, List<String> lore){
		ItemStack i = new ItemStack(id, amount, (short)subId);
		ItemMeta m = i.getItemMeta();
		m.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		ArrayList<String> translatedLore = new ArrayList<String>();

		for (String str : lore) {
			translatedLore.add(ChatColor.translateAlternateColorCodes('&', str));
			m.setLore(translatedLore);
		}

		i.setItemMeta(m);
		return i;
	}
	
	public static ItemStack withLoreFlagged(int id, int amount, int subId, String name, String... lore){
		ItemStack i = new ItemStack(id, amount, (short)subId);
		ItemMeta m = i.getItemMeta();
		m.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		ArrayList<String> translatedLore = new ArrayList<String>();

		for (String str : lore) {
			translatedLore.add(ChatColor.translateAlternateColorCodes('&', str));
			m.setLore(translatedLore);
		}

		i.setItemMeta(m);
		// Decoration runs after setItemMeta, so it receives a stack that already carries the name
		// and lore.
		ItemDecorator.decorate(i);
		return i;
	}

	public static ItemStack withLoreList(int id, int amount, int subId, String name, ArrayList<String> lore){
		ItemStack i = new ItemStack(id, amount, (short)subId);
		ItemMeta m = i.getItemMeta();
		// The name keeps any '&' codes literally; only the lore lines are translated.
		m.setDisplayName(name);
		ArrayList<String> translatedLore = new ArrayList<String>();

		for (String str : lore) {
			translatedLore.add(ChatColor.translateAlternateColorCodes('&', str));
			m.setLore(translatedLore);
		}

		i.setItemMeta(m);
		return i;
	}

	public static ItemStack withLoreArray(int id, int amount, int subId, String name, String[]lore){
		ItemStack i = new ItemStack(id, amount, (short)subId);
		ItemMeta m = i.getItemMeta();
		m.setDisplayName(name);
		ArrayList<String> translatedLore = new ArrayList<String>();

		for (String str : lore) {
			translatedLore.add(ChatColor.translateAlternateColorCodes('&', str));
			m.setLore(translatedLore);
		}

		i.setItemMeta(m);
		return i;
	}

}
