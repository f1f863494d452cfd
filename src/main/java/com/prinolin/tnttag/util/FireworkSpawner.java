/*
 * Spawns a firework with one given effect at a location, entirely inside the constructor, then
 * uses reflection on the server entity behind it to set that entity's expectedLifespan field to 1.
 */
package com.prinolin.tnttag.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class FireworkSpawner {
	
	public FireworkSpawner(FireworkEffect effect, Location loc) {
		Firework firework = loc.getWorld().spawn(loc, Firework.class);
		FireworkMeta fwm = firework.getFireworkMeta();
		fwm.addEffect(effect);
		// The effect only reaches the entity once the edited meta is written back here.
		firework.setFireworkMeta(fwm);
		try {
			// getHandle is looked up on the runtime class; if that lookup or the field access
			// fails, the trace is printed and the firework keeps its default lifespan.
			Object ep = firework.getClass().getMethod("getHandle").invoke(firework);
			Field expectedLifespanField = ep.getClass().getDeclaredField("expectedLifespan");
			expectedLifespanField.setAccessible(true);
			expectedLifespanField.set(ep, 1);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException
				| SecurityException | NoSuchFieldException e) {
			e.printStackTrace();
		}

	}
	
}
