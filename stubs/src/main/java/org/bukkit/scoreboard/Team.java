// Stand-in for the Bukkit 1.8.8 API: a team, whose prefix and suffix (16 characters at most) frame its entries.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

public class Team {
    private final String name;
    private final Set<String> entries = new LinkedHashSet<>();
    private String prefix = "";
    private String suffix = "";

    Team(String name) {
        this.name = name;
    }

    /**
     * Bukkit moves the entry out of any other team on the same scoreboard, but this stub leaves it
     * in both.
     */
    public void addEntry(String entry) {
        entries.add(entry);
    }

    public boolean hasEntry(String entry) {
        return entries.contains(entry);
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        if (prefix.length() > 16) {
            throw new IllegalArgumentException("Prefix '" + prefix + "' is longer than the limit of 16 characters");
        }
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        if (suffix.length() > 16) {
            throw new IllegalArgumentException("Suffix '" + suffix + "' is longer than the limit of 16 characters");
        }
        this.suffix = suffix;
    }
}
