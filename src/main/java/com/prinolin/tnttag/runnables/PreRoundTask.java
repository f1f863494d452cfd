/*
 * Waits tasks.preRoundCount runs, then starts the game's next phase and stops; with a count of 3,
 * the phase starts on the fourth run.
 */
package com.prinolin.tnttag.runnables;

import com.prinolin.tnttag.TNT;

import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class PreRoundTask extends BukkitRunnable {

	private final TNT pl;

	private Integer count;

	public PreRoundTask(TNT pl) {
		this.pl = pl;
		count = pl.getConfig().getInt("tasks.preRoundCount");
	}

	public String Text(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}


	@Override
	public void run() {
		if (count < 1) {
			pl.getGameManager().startNextPhase();
			cancel();
		}
		count--;
	}

	public TNT getPl() {
		return pl;
	}
}
