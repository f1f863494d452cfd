/*
 * Counts down one round from tasks.roundCount. The count is static and shared, so creating a new
 * GameTask resets it for every reader.
 */
package com.prinolin.tnttag.runnables;

import com.prinolin.tnttag.TNT;

import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class GameTask extends BukkitRunnable {

	private final TNT pl;
	
	public static Integer count;

	public GameTask(TNT pl) {
		this.pl = pl;
		count = pl.getConfig().getInt("tasks.roundCount");
	}

	public String Text(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	@Override
	public void run() {
		// Clears tagEnabled on each run while count is between 10 and 12.
		if (count >= 10 && count <= 12) {
			TNT.getInstance().getGameManager().tagEnabled = false;
		}
		// With a roundCount of 5, the round ends on the sixth run, when count has reached 0.
		if (count <= 0) {
			pl.getGameManager().endRound();
			cancel();
		}
		count--;
	}

	public TNT getPl() {
		return pl;
	}
}
