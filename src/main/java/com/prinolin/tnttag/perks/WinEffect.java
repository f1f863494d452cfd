/*
 * Spawns short-lived celebration effects at a location: a colored clay falling block, a chicken,
 * or a red sheep. Each is launched with a random upward velocity, gets a sound, and is cleaned up
 * by a task 10 ticks later. playEffect picks one by name, and the single shared instance comes
 * from get(), which creates it on first call.
 */
package com.prinolin.tnttag.perks;

import com.prinolin.tnttag.TNT;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Sheep;
import org.bukkit.util.Vector;

public class WinEffect {

	private static WinEffect ins;

	public static WinEffect get() {
		if (ins == null) {
			ins = new WinEffect();
		}
		return ins;
	}

	public String Text(String text) {
		// Every '&' becomes '§'; the pattern is a plain character, so no regex escaping is needed.
		return text.replaceAll("&", "§");
	}

	public void discoBlockEffect(final Location loc) {
		Random random = new Random();
		final FallingBlock fb = loc.getWorld().spawnFallingBlock(loc, Material.STAINED_CLAY, (byte) random.nextInt(11));
		// Velocity ranges are x and z in [-0.2, 0.8) and y in (0.5, 1.5]; a random draw of 0.5
		// gives 0.3 sideways and 1.0 upward.
		float vx = -0.2f + (float) (Math.random() * (1.0));
		float vy = 1.5f + (float) (Math.random() * -1.0);
		float vz = -0.2f + (float) (Math.random() * (1.0));
		fb.setVelocity(new Vector(vx, vy, vz));
		fb.setTicksLived(30);
		fb.setDropItem(false);
		loc.getWorld().playSound(loc, Sound.valueOf("CHICKEN_EGG_POP"), 5.0f, 5.0f);

		Bukkit.getScheduler().runTaskLater(TNT.getInstance(), new Runnable() {
			public void run() {
				// After 10 ticks the block is removed only if it has landed or already died; a
				// block still in the air is left alone.
				if (fb.isOnGround()) {
					fb.remove();
				}
				if (fb.isDead()) {
					fb.remove();
				}
			}
		}, 10L);
	}

	public void chickenEffect(final Location loc) {
		final Chicken c = (Chicken) loc.getWorld().spawnEntity(loc, EntityType.CHICKEN);
		float vx = -0.2f + (float) (Math.random() * (1.0));
		float vy = 1.5f + (float) (Math.random() * -1.0);
		float vz = -0.2f + (float) (Math.random() * (1.0));
		c.setVelocity(new Vector(vx, vy, vz));
		loc.getWorld().playSound(loc, Sound.valueOf("CHICKEN_HURT"), 5.0f, 5.0f);

		Bukkit.getScheduler().runTaskLater(TNT.getInstance(), new Runnable() {
			public void run() {
				c.remove();
				loc.getWorld().playSound(loc, Sound.valueOf("CHICKEN_WALK"), 5.0f, 5.0f);
			}
		}, 10L);
	}

	public void explosiveSheep(final Location loc) {
		final Sheep sheep = (Sheep) loc.getWorld().spawnEntity(loc, EntityType.SHEEP);
		sheep.setColor(DyeColor.RED);
		float vx = -0.2f + (float) (Math.random() * (1.0));
		float vy = 1.5f + (float) (Math.random() * -1.0);
		float vz = -0.2f + (float) (Math.random() * (1.0));
		sheep.setVelocity(new Vector(vx, vy, vz));
		loc.getWorld().playSound(loc, Sound.valueOf("SHEEP_IDLE"), 5.0f, 5.0f);

		Bukkit.getScheduler().runTaskLater(TNT.getInstance(), new Runnable() {
			public void run() {
				// The location is read before remove() so the sounds play where the sheep ended
				// up, not where it spawned.
				Location sheepLoc = sheep.getLocation();
				sheep.remove();
				sheepLoc.getWorld().playSound(sheepLoc, Sound.valueOf("EXPLODE"), 5.0f, 5.0f);
				sheepLoc.getWorld().playSound(sheepLoc, Sound.valueOf("SHEEP_WALK"), 5.0f, 5.0f);
			}
		}, 10L);
	}

	public void playEffect(Location location, String effect) {
		// Names match case-insensitively; an unknown name plays nothing.
		if (effect.equalsIgnoreCase("DISCO_BLOCK")) {
			discoBlockEffect(location);
		}
		if (effect.equalsIgnoreCase("CHICKENS")) {
			chickenEffect(location);
		}
		if (effect.equalsIgnoreCase("EXPLOSIVE_SHEEP")) {
			explosiveSheep(location);
		}
	}

}
