/*
 * Holds per-player preferences keyed by UUID: spectator hiding, flight, night vision and a speed
 * level, each with a plain getter and setter.
 */
package com.prinolin.tnttag.player;

import java.util.UUID;

import org.bukkit.Bukkit;

public class SPlayer {

	private UUID uuid;
	
	public SPlayer(UUID uuid) {
		this.uuid = uuid;
	}
	
	public String getName() {
		// Resolves the name through the server on every call rather than storing it.
		return Bukkit.getServer().getOfflinePlayer(uuid).getName();
	}
	
	public boolean hideSpectators = true;
	public boolean enableFly = true;
	public boolean nightVision = false;
	/**
	 * The speed level is a free-form string that starts as "normal"; nothing here checks its
	 * value.
	 */
	public String speedLevel = "normal";

	public boolean isFly() {
		return enableFly;
	}

	public void setFly(boolean enableFly) {
		this.enableFly = enableFly;
	}

	public boolean isNightVision() {
		return nightVision;
	}

	public void setNightVision(boolean nightVision) {
		this.nightVision = nightVision;
	}

	public String getSpeedLevel() {
		return speedLevel;
	}

	public void setSpeedLevel(String speedLevel) {
		this.speedLevel = speedLevel;
	}

	public boolean isHideSpectators() {
		return hideSpectators;
	}

	public void setHideSpectators(boolean hideSpectators) {
		this.hideSpectators = hideSpectators;
	}
	
}
