/*
 * Keeps one lazily created registry that maps player UUIDs to their SPlayer settings objects;
 * callers add entries, look them up, or resolve a set of UUIDs at once.
 */
package com.prinolin.tnttag.player;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PlayerManager {

	private static PlayerManager playerManager;

	public static PlayerManager get() {
		if (playerManager == null) {
			playerManager = new PlayerManager();
		}
		return playerManager;
	}
	
	private Map<UUID, SPlayer> players = new HashMap<UUID, SPlayer>();

	public Map<UUID, SPlayer> getPlayerMap() {
		return players;
	}

	public SPlayer getPlayer(UUID uuid) {
		return this.players.get(uuid);
	}

	public boolean hasPlayer(UUID uuid) {
		return this.players.containsKey(uuid);
	}

	public void addPlayer(UUID uuid) {
		// Overwrites any existing entry, so a repeat call resets that player's settings to the
		// defaults.
		this.players.put(uuid, new SPlayer(uuid));
	}

	public Set<SPlayer> getPlayers(Set<UUID> set) {
		Set<SPlayer> players = new HashSet<SPlayer>();
		for (UUID uuid : set) {
			// An unregistered UUID adds null to the result.
			players.add(getPlayer(uuid));
		}
		return players;
	}

	public String Text(String text) {
		return text.replaceAll("&", "§");
	}


	
}
