/*
 * Wraps a new Bukkit scoreboard that shows a titled sidebar whose visible text is held in team
 * prefixes and suffixes rather than in score names. Each line number n gets an invisible entry
 * from colorCode, which is added to team TEAM_n and scored n, so a line's text can be rewritten
 * later without touching its score. Two health objectives can also fill the player-list and
 * below-name slots. Players see the board only after showTo, and the active flag is just stored
 * for callers.
 */
package com.prinolin.tnttag.util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class SidebarScoreboard {
	
    private final Scoreboard scoreboard;
    private final Objective sidebar;
    private final Objective health;
    private final Objective health1;
    
	private boolean active;
    
    public SidebarScoreboard(String title, String uniqueid, Boolean life) {
        this.scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        // Both health objectives are registered whatever life is, but they get display slots only
        // when life is true; life is unboxed, so passing null throws a NullPointerException.
        health = scoreboard.registerNewObjective("h", "health");
        health1 = scoreboard.registerNewObjective("h1", "health");
        sidebar = scoreboard.registerNewObjective(uniqueid, "dummy");
        sidebar.setDisplayName(translateCodes(title));
        sidebar.setDisplaySlot(DisplaySlot.SIDEBAR);
        
        if(life){
            health.setDisplaySlot(DisplaySlot.PLAYER_LIST);
            health1.setDisplayName("§c§l\u2764");
            health1.setDisplaySlot(DisplaySlot.BELOW_NAME);
        }
    }
    
    public String translateCodes(String text) {
        // Every '&' becomes a section sign, even one with no code letter after it.
        return text.replaceAll("&", "§");
    }

    public void setTitle(String s) {
        // Titles are cut to 32 characters before codes are translated.
        if (s.length() > 32)
            s = s.substring(0, 32);
        sidebar.setDisplayName(translateCodes(s));
    }

    public void setLine(Integer line, String s) {
        // The first call for a line creates its team, entry and score; later calls only rewrite
        // prefix and suffix. Text is capped at 32 characters, then split into two 16-character
        // halves.
        Team team = scoreboard.getTeam("TEAM_"+line);
        
        if (s.length() > 32){
        	s = s.substring(0, 32);
        }
        
        String[] lines = splitLines(s);
        if (team == null){
            Team t = scoreboard.registerNewTeam("TEAM_"+line);
            t.addEntry(colorCode(line));
            setPrefix(t, lines[0]);
            setSuffix(t, lines[1]);
            sidebar.getScore(colorCode(line)).setScore(line);
        }else {
            setPrefix(team, lines[0]);
            setSuffix(team, lines[1]);
        }
    }
    
    public void setPrefix(Team team, String s){
        if (s.length() > 16){
            team.setPrefix(s.substring(0, 16));
        	return;
        }        
        team.setPrefix(s);
    }
    
    public void setSuffix(Team team, String s){
    	
        if (s.length() > 16){
            // Unlike setPrefix, the suffix goes through truncate, which also translates '&' codes
            // when the text fits.
            team.setSuffix(truncate(16, s));
        }else {
            team.setSuffix(s);
        }
    }
    
    public String truncate(int maxLength, String s) {
        // Translation swaps characters one for one, so the length test matches the raw length: a
        // 20-character s gives its first 16 raw characters, while a 10-character s comes back
        // translated.
        if(ChatColor.translateAlternateColorCodes('&', s).length() > maxLength){
            return s.substring(0, maxLength);
        }
        return ChatColor.translateAlternateColorCodes('&', s);
    }
    
    // Unique colour-code entry used as the invisible score name for a line
    public String colorCode(Integer num){
    	
    	// n maps to a section sign plus n as a lowercase hex digit, e.g. 11 gives "§b"; numbers
    	// outside 0 to 15 get the empty string, and a null num throws when unboxed.
    	if(num == 0){
    		return "§0";
    	}else if(num == 1){
    		return "§1";
    	}else if(num == 2){
    		return "§2";
    	}else if(num == 3){
    		return "§3";
    	}else if(num == 4){
    		return "§4";
    	}else if(num == 5){
    		return "§5";
    	}else if(num == 6){
    		return "§6";
    	}else if(num == 7){
    		return "§7";
    	}else if(num == 8){
    		return "§8";
    	}else if(num == 9){
    		return "§9";
    	}else if(num == 10){
    		return "§a";
    	}else if(num == 11){
    		return "§b";
    	}else if(num == 12){
    		return "§c";
    	}else if(num == 13){
    		return "§d";
    	}else if(num == 14){
    		return "§e";
    	}else if(num == 15){
    		return "§f";
    	}
		return "";

    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
    
    public boolean isActive() {
    	return active;
    }

    public void showTo(Player player) {
        player.setScoreboard(scoreboard);
    }
    
    // Splits a line into a 16-char team prefix and suffix, carrying colour codes into the suffix
    private String[] splitLines(String input) {
        // The first 16 characters form the prefix and the rest the suffix; a 20-character line
        // splits 16 + 4.
        StringBuilder prefix = new StringBuilder(input.substring(0,input.length() >=16 ? 16 :input.length()));
        StringBuilder suffix = new StringBuilder(input.length() > 16 ? input.substring(16) : "");

        // A section sign at the end of the prefix would be separated from its code letter, so it
        // moves to the front of the suffix, leaving a 15-character prefix.
        if( prefix.length() > 1 && prefix.charAt(prefix.length()-1)=='§') {
            prefix.deleteCharAt(prefix.length()-1);
            suffix.insert(0, '§');
        }

        String newSuffix, newPrefix;
        String lastColor = "";

        // Every section-sign pair in the prefix is collected in order, so lastColor can hold a
        // colour followed by a format code.
        for(int i = 0; i < prefix.length(); i++) {
            if(prefix.charAt(i) == '§' && i < prefix.length() - 1)
                lastColor = lastColor + "§" + prefix.charAt(i + 1);
        }
        newSuffix = suffix.toString();

        // Only a prefix longer than 14 characters gets its colours carried into the suffix.
        if (prefix.length() > 14){
            newSuffix = lastColor + newSuffix;
        }

        newPrefix = prefix.length() > 16 ? prefix.substring(0, 16) :prefix.toString();
        // Carried codes can push text off the end: four code characters in front of a 16-character
        // remainder leave only 12 characters of that text.
        newSuffix = newSuffix.length() > 16 ? newSuffix.substring(0, 16) :newSuffix;

        return new String[]{ newPrefix, newSuffix };
    }

}
