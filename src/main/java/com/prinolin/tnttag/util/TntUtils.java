/*
 * Formats countdown values and converts Bukkit Locations to and from comma-separated strings kept
 * under the Locations section of plugins/TNTTag/config.yml. Both time formatters add one second
 * before splitting into minutes and seconds. The location helpers reload that YAML file from disk
 * on every call, and saveLocation writes it back immediately.
 */
package com.prinolin.tnttag.util;

import com.prinolin.tnttag.TNT;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class TntUtils {
	
	public static String formatSeconds(int secondsLeft) {
		// Traced: 8 becomes 9 and prints "9"; 59 becomes 60, one minute and zero seconds, printing
		// "1:00"; 609 becomes 610 and prints "10:10".
		secondsLeft++;
		String time = null;
		
		int minutes = secondsLeft / 60;
		int secondsNoFormat = secondsLeft - (minutes * 60);
		
		if (minutes <= 0) { 
			if (secondsNoFormat < 10) {    
				time = secondsNoFormat + "";
			} else {
				time = secondsNoFormat + "";
			}
		} else if (minutes < 10 && minutes > 0) {
	       if(secondsNoFormat < 10) {
				time = minutes + ":0" + secondsNoFormat;
			} else {
				time = minutes + ":" + secondsNoFormat;
			}
		} else {
			if (secondsNoFormat < 10) {
				time = minutes + ":0" + secondsNoFormat;
			} else {
				time = minutes + ":" + secondsNoFormat;
			}
		}
		return time;
	}

	public static String formatTimeLabel(int secondsLeft) {
		// Returns only the unit word from the timerFormat config keys, chosen from the bumped
		// value: 0 gives second, 5 gives seconds, 60 gives minute and 119 gives minutes.
		secondsLeft++;
		String time = null;
		
		int minutes = secondsLeft / 60;
		int secondsNoFormat = secondsLeft - (minutes * 60);
		
		String second = TNT.getInstance().getConfig().getString("timerFormat.second");
		String seconds = TNT.getInstance().getConfig().getString("timerFormat.seconds");

		String minute =  TNT.getInstance().getConfig().getString("timerFormat.minute");
		String minutes2 =  TNT.getInstance().getConfig().getString("timerFormat.minutes");
		
		if (minutes <= 0) { 
			if (secondsNoFormat < 2) {    
				time = second;
			} else {
				time = seconds;
			}
		} else if (minutes < 2 && minutes > 0) {
	       if(secondsNoFormat < 10) {
				time = minute;
			} else {
				time = minute;
			}
		} else {
			if (secondsNoFormat < 10) {
				time = minutes2;
			} else {
				time = minutes2;
			}
		}
		return time;
	}
	
	public static Location parseLocation(String str) {
		// Expects world,x,y,z,yaw,pitch and adds 0.5 to each coordinate to centre on the block.
		// Any exception, including null input or fewer than six fields, yields null, while an
		// unknown world name yields a Location with a null world.
		Location loc = null;
		try {
			String w = str.split(",")[0];
			World world = Bukkit.getWorld(w);
			Double x = Double.parseDouble(str.split(",")[1]);
			Double y = Double.parseDouble(str.split(",")[2]);
			Double z = Double.parseDouble(str.split(",")[3]);
			Float yaw = Float.parseFloat(str.split(",")[4]);
			Float pitch = Float.parseFloat(str.split(",")[5]);
			loc = new Location(world, x + 0.5D, y + 0.5D, z + 0.5D, yaw, pitch);
		} catch (Exception ignored) {
		}
		return loc;
	}

	public static Location parseExactLocation(String str) {
		// Reads only world,x,y,z, with no offset and no facing; unlike parseLocation, parse errors
		// are thrown to the caller.
		String w = str.split(",")[0];
		World world = Bukkit.getWorld(w);
		Double x = Double.parseDouble(str.split(",")[1]);
		Double y = Double.parseDouble(str.split(",")[2]);
		Double z = Double.parseDouble(str.split(",")[3]);
		return new Location(world, x, y, z);
	}

	public static String serializeBlock(Location loc) {
		// Drops fractions and facing, giving the four-field form parseExactLocation reads.
		return loc.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + ","
				+ loc.getBlockZ();
	}

	public static String serializeLocation(Location loc) {
		// Coordinates are rounded to block values but yaw and pitch keep their fractions, e.g.
		// "world,10,64,-3,90.0,0.0".
		return loc.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + ","
				+ loc.getBlockZ() + "," + loc.getYaw() + "," + loc.getPitch();
	}

	public static void teleportToLocation(Player p, String configLocation) {
		// The relative path resolves against the process's working directory.
		File normalConfig = new File("plugins/TNTTag/config.yml");
		YamlConfiguration mainConfig = YamlConfiguration
				.loadConfiguration(normalConfig);
		// A missing or unparsable value parses to null.
		Location location = parseLocation(mainConfig.getString("Locations." + configLocation));
		if (location == null) {
			p.sendMessage("§cError in location for §e" + configLocation + "§c, verify the config.yml");
			return;
		}
		p.teleport(location);
	}

	public static String loadLocationString(String variableName) {
		File normalConfig = new File("plugins/TNTTag/config.yml");
		YamlConfiguration mainConfig = YamlConfiguration
				.loadConfiguration(normalConfig);
		return mainConfig.getString("Locations." + variableName);
	}

	public static void saveLocation(Player p, String variableName) {
		File normalConfig = new File("plugins/TNTTag/config.yml");
		YamlConfiguration mainConfig = YamlConfiguration
				.loadConfiguration(normalConfig);
		String loc = serializeLocation(p.getLocation());
		mainConfig.set("Locations." + variableName, loc);
		// The message is sent before the file is written.
		p.sendMessage("§cLocation §e" + variableName + " §chas been set and save successfully!");
		saveConfig(mainConfig, normalConfig);
	}

	public static void saveConfig(YamlConfiguration mainConfig, File normalConfig) {
		try {
			// Write failures are printed rather than thrown, so callers cannot tell whether the
			// save succeeded.
			mainConfig.save(normalConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
