/*
 * Cycles a player's action bar through the lines configured under actionbar.isRUNNER, one line per
 * run, and shows a line only while the player is in the game's playersRUN list.
 */
package com.prinolin.tnttag.runnables;

import com.prinolin.tnttag.TNT;
import com.prinolin.tnttag.utils.MSG;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ActionRunnerTask extends BukkitRunnable {

	private final TNT pl;

	private final Player p;
	private int animation = 0;

	public ActionRunnerTask(TNT pl, Player p) {
		this.pl = pl;
		this.p = p;
	}

	public String Text(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	@Override
	public void run() {
		String message = pl.getConfig().getStringList("actionbar.isRUNNER").get(animation);
		if (pl.getGM().playersRUN.contains(p)) {
			MSG.get().sendActionBar(p, Text(message));
		}
		// The index advances even when nothing is shown and wraps to 0 after the last line, so
		// three lines go 0, 1, 2, 0.
		if (animation == pl.getConfig().getStringList("actionbar.isRUNNER").size() - 1) {
			animation = 0;
		} else {
			animation++;
		}

	}

	public TNT getPl() {
		return pl;
	}
}
