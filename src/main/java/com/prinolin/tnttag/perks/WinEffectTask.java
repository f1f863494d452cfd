/*
 * Repeats one named win effect at a fixed location a set number of times. Each run plays it while
 * count is positive, so a count of 3 plays three times and cancels on the fourth run.
 */
package com.prinolin.tnttag.perks;

import com.prinolin.tnttag.TNT;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

public class WinEffectTask extends BukkitRunnable {

	private final TNT pl;
	
	private Integer count;
	private final Location loc;
	private final String effect;

	public WinEffectTask(TNT pl, Integer count, Location loc, String effect) {
		this.pl = pl;
		this.count = count;
		this.loc = loc;
		this.effect = effect;
	}

	@Override
	public void run() {
		if (this.count > 0) {
			WinEffect.get().playEffect(loc,effect);
		} else {
			cancel();
		}
		this.count--;
	}

	public TNT getPl() {
		return pl;
	}
}
