/*
 * Counts down a fixed number of runs and then shuts the server down.
 */
package com.prinolin.tnttag.runnables;

import com.prinolin.tnttag.TNT;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class EndingTask extends BukkitRunnable {

	private final TNT pl;

	public Integer count;

	public EndingTask(TNT pl) {
		this.pl = pl;
		count = 20;
	}

	public String Text(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	@Override
	public void run() {
		// Count starts at 20 and drops by one each run, so the shutdown happens on the twentieth
		// run.
		if (count <= 1) {
			Bukkit.shutdown();
			cancel();
		}
		count--;
	}

	public TNT getPl() {
		return pl;
	}
}
