// Stand-in for the Bukkit 1.8.8 API: an objective, its title, slot and scores.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
    private final Scoreboard scoreboard;
    private final String name;
    private final String criteria;
    private String displayName;
    final Map<String, Score> scores = new LinkedHashMap<>();

    Objective(Scoreboard scoreboard, String name, String criteria) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.criteria = criteria;
        this.displayName = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        if (displayName.length() > 32) {
            throw new IllegalArgumentException("Display name '" + displayName + "' is longer than the limit of 32 characters");
        }
        this.displayName = displayName;
    }

    public void setDisplaySlot(DisplaySlot slot) {
        scoreboard.show(slot, this);
    }

    public Score getScore(String entry) {
        Score score = scores.get(entry);
        if (score == null) {
            score = new Score(entry);
            scores.put(entry, score);
        }
        return score;
    }
}
