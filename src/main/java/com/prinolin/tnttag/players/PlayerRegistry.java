/*
 * Keeps one process-wide map from UUID to PlayerData, reached through a lazily created shared
 * instance. addPlayer always stores a new PlayerData, so calling it again for a known UUID
 * replaces that player's role and settings with the defaults. getPlayerMap hands out the live map,
 * so any change made through it changes the registry.
 */
package com.prinolin.tnttag.players;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PlayerRegistry
{
   
   private static PlayerRegistry instance;
   
   public static PlayerRegistry getInstance()
   {
      if(instance == null)
         instance = new PlayerRegistry();
      return instance;
   }

   private Map<UUID, PlayerData> players = new HashMap<>();
   
   public Map<UUID, PlayerData> getPlayerMap()
   {
      return players;
   }
   
   public PlayerData getPlayer(UUID uuid)
   {
      return players.get(uuid);
   }
   
   public boolean hasPlayer(UUID uuid)
   {
      return players.containsKey(uuid);
   }
   
   public void addPlayer(UUID uuid)
   {
      players.put(uuid, new PlayerData(uuid));
   }
   
   public Set<PlayerData> getPlayers(Set<UUID> uuids)
   {
      Set<PlayerData> result = new HashSet<PlayerData>();
      for(UUID uuid : uuids)
      {
         // An unknown UUID adds null; because the result is a set, several unknown UUIDs become a
         // single null entry.
         result.add(getPlayer(uuid));
      }
      return result;
   }
   
   public String translateColors(String text)
   {
      // Every literal '&' becomes the section sign; '&' is not special in the regex.
      return text.replaceAll("&", "§");
   }

   
}
