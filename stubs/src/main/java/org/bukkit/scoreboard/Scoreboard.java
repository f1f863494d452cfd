// Stand-in for the Bukkit 1.8.8 API: a scoreboard with its objectives, display slots and teams.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<DisplaySlot, Objective> slots = new EnumMap<>(DisplaySlot.class);
    private final Map<String, Team> teams = new LinkedHashMap<>();

    /**
     * Bukkit also rejects objective names longer than 16 characters, but this stub accepts any
     * length.
     */
    public Objective registerNewObjective(String name, String criteria) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        Objective objective = new Objective(this, name, criteria);
        objectives.put(name, objective);
        return objective;
    }

    public Objective getObjective(DisplaySlot slot) {
        return slots.get(slot);
    }

    public Team getTeam(String name) {
        return teams.get(name);
    }

    /**
     * Bukkit also rejects team names longer than 16 characters, but this stub accepts any length.
     */
    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Team team = new Team(name);
        teams.put(name, team);
        return team;
    }

    void show(DisplaySlot slot, Objective objective) {
        slots.values().remove(objective);
        if (slot != null) {
            slots.put(slot, objective);
        }
    }

    DisplaySlot slotOf(Objective objective) {
        for (Map.Entry<DisplaySlot, Objective> entry : slots.entrySet()) {
            if (entry.getValue() == objective) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Stand-in only: the sidebar as a client draws it, highest score first, each line its team's prefix and suffix. */
    public List<String> getSidebarLines() {
        List<String> lines = new ArrayList<>();
        Objective sidebar = slots.get(DisplaySlot.SIDEBAR);
        if (sidebar == null) {
            return lines;
        }
        List<Score> scores = new ArrayList<>(sidebar.scores.values());
        scores.sort(Comparator.comparingInt(Score::getScore).reversed());
        for (Score score : scores) {
            String line = score.getEntry();
            for (Team team : teams.values()) {
                if (team.hasEntry(score.getEntry())) {
                    line = team.getPrefix() + team.getSuffix();
                }
            }
            lines.add(line);
        }
        return lines;
    }
}
