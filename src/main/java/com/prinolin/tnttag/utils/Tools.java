/*
 * Formats countdown seconds for display and converts Bukkit locations to and from comma-separated
 * "world,x,y,z[,yaw,pitch]" strings. setLocations stores a player's block position with yaw and
 * pitch under "Locations." in plugins/TNTTag/config.yml, and getLocations reads that entry back
 * through stringToLocPlayer and teleports the player there. Each location call reloads the YAML
 * file from disk rather than reusing a cached copy.
 */
package com.prinolin.tnttag.utils;

import com.prinolin.tnttag.TNT;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Tools
{

	//>  default
	//>  1:xx
	//>  other:xx	
	public static String getTime(int seconds) {
	    // The count shown is one higher than the argument: 59 becomes 60, giving m=1 and s=0, so
	    // the result is "1:00", while 8 becomes 9 and gives the unpadded "9".
	    seconds++;
	    int m = seconds / 60;
	    int s = seconds - m * 60;
	    String text = null;
	    if (m <= 0) {
	      if (s < 10) {
	        text = String.valueOf(s);
	      } else {
	        text = String.valueOf(s);
	      } 
	    } else if (m < 10 && m > 0) {
	      if (s < 10) {
	        text = String.valueOf(m) + ':' + '0' + s;
	      } else {
	        text = String.valueOf(m) + ':' + s;
	      } 
	    } else if (s < 10) {
	      text = String.valueOf(m) + ':' + '0' + s;
	    } else {
	      text = String.valueOf(m) + ':' + s;
	    } 
	    return text;
	  }
	
	//>  SECOND
	//>  SECONDS
	//>  MINUTE
	//>  MINUTES
	public static String getTimeText(int seconds) {
	    // Uses the same increment as getTime so the unit word matches the number shown; 0 becomes
	    // 1 and picks the singular second entry, and 60 becomes 61, giving m=1 and the singular
	    // minute entry.
	    seconds++;
	    int m = seconds / 60;
	    int s = seconds - m * 60;
	    String second = TNT.getInstance().getConfig().getString("timerFormat.second");
	    String secondsText = TNT.getInstance().getConfig().getString("timerFormat.seconds");
	    String minute = TNT.getInstance().getConfig().getString("timerFormat.minute");
	    String minutes = TNT.getInstance().getConfig().getString("timerFormat.minutes");	    
	    String text = null;
	    // Only the minute count decides the unit once it is at least one; m of 2 or more always
	    // yields the plural minutes entry.
	    if (m <= 0) {
	      if (s < 2) {
	        text = second;
	      } else {
	    	  text = secondsText;
	      } 
	    } else if (m < 2 && m > 0) {
	      if (s < 10) {
	        text = minute;
	      } else {
	    	  text = minute;
	      } 
	    } else if (s < 10) {
	      text = minutes;
	    } else {
	      text = minutes;
	    } 
	    return text;
	  }
	
	 public static Location stringToLocPlayer(String s) {
		    Location loc = null;
		    try {
		      // Fewer than six fields, a null string or a bad number throws here and is caught, so
		      // the method returns null, which getLocations reports to the player.
		      World world = Bukkit.getWorld(s.split(",")[0]);
		      Double x = Double.parseDouble(s.split(",")[1]);
		      Double y = Double.parseDouble(s.split(",")[2]);
		      Double z = Double.parseDouble(s.split(",")[3]);
		      Float yaw = Float.parseFloat(s.split(",")[4]);
		      Float pitch = Float.parseFloat(s.split(",")[5]);
		      // Stored coordinates are block integers, so adding 0.5 places the player at the
		      // block centre.
		      loc = new Location(world, x + 0.5D, y + 0.5D, z + 0.5D, yaw, pitch);
		    } catch (Exception e) {}
		    return loc;
		  }
	 
	  
	  /**
	   * Reads only the first four fields and has no catch, so malformed input throws to the
	   * caller.
	   */
	  public static Location stringToLoc(String s) {
		    World world = Bukkit.getWorld(s.split(",")[0]);
		    Double x = Double.parseDouble(s.split(",")[1]);
		    Double y = Double.parseDouble(s.split(",")[2]);
		    Double z = Double.parseDouble(s.split(",")[3]);
		    return new Location(world, x, y, z);
		  }
	 
	 /**
	  * Writes block coordinates only, with no yaw or pitch, matching the four fields stringToLoc
	  * reads.
	  */
	 public static String locationToString(Location location) {
		    return location.getWorld().getName() + "," + location.getBlockX() + "," + 
		      location.getBlockY() + "," + 
		      location.getBlockZ();
		  }
	 
	  
	  /**
	   * Six fields in the order stringToLocPlayer expects.
	   */
	  public static String locationToStringModes(Location location) {
		    return location.getWorld().getName() + "," + location.getBlockX() + "," + 
		      location.getBlockY() + "," + 
		      location.getBlockZ() + "," + 
		      location.getYaw() + "," + 
		      location.getPitch();
		  }
	  
	  public static void getLocations(Player p, String configLocation) {
		    File configFile = new File("plugins/TNTTag/config.yml");
		    YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
		    Location location = stringToLocPlayer(config.getString("Locations." + configLocation));
		    if (location == null) {
		      p.sendMessage("§cError in location for §e" + configLocation + "§c, verify the config.yml");
		      return;
		    } 
		    p.teleport(location);
		  }

		  public static String getLocation(String variableName) {
		    File configFile = new File("plugins/TNTTag/config.yml");
		    YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
		    return config.getString("Locations." + variableName);
		  }

		  public static void setLocations(Player p, String variableName) {
		    File configFile = new File("plugins/TNTTag/config.yml");
		    YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
		    String location = locationToStringModes(p.getLocation());
		    config.set("Locations." + variableName, location);
		    p.sendMessage("§cLocation §e" + variableName + " §chas been set and save successfully!");
		    save(config, configFile);
	  }
		  
	  /**
	   * Save failures are printed and not rethrown, so callers cannot tell whether the file was
	   * written.
	   */
	  public static void save(YamlConfiguration config, File f) {
		    try {
		      config.save(f);
		    } catch (Exception e) {
		      e.printStackTrace();
		    } 
	  }
	  
}
