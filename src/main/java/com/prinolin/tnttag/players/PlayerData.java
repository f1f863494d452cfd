/*
 * Holds a player's game role, which starts as the lobby state, and spectator preferences that
 * default to hidden spectators, flight on, night vision off and speed "normal". Only the UUID is
 * stored, so getName asks the server for the name on every call.
 */
package com.prinolin.tnttag.players;

import com.prinolin.tnttag.state.PlayerState;

import java.util.UUID;

import org.bukkit.Bukkit;

/**
 * Per-player role and spectator settings, keyed by UUID. The public flags can also be set
 * directly, bypassing the setters.
 */
public class PlayerData
{
   
   private UUID uuid;
   private PlayerState role = PlayerState.LOBBY;
   
   public PlayerData(UUID uuid)
   {
      this.uuid = uuid;
   }
   
   public String getName()
   {
      // The name comes from the server's offline-player lookup, which can return null for a player
      // the server has never seen.
      return Bukkit.getServer().getOfflinePlayer(uuid).getName();
   }
   
   public boolean hideSpectators = true;
   public boolean enableFly = true;
   public boolean nightVision = false;
   
   /**
    * Any string is accepted; nothing here limits it to a fixed set of speed names.
    */
   public String speedLevel = "normal";
   
   public boolean isFly()
   {
      return enableFly;
   }
   
   public void setFly(boolean enableFly)
   {
      this.enableFly = enableFly;
   }
   
   public boolean isNightVision()
   {
      return nightVision;
   }
   
   public void setNightVision(boolean nightVision)
   {
      this.nightVision = nightVision;
   }

   public String getSpeedLevel()
   {
      return speedLevel;
   }

   public void setSpeedLevel(String speedLevel)
   {
      this.speedLevel = speedLevel;
   }

   public boolean isHideSpectators()
   {
      return hideSpectators;
   }

   public void setHideSpectators(boolean hideSpectators)
   {
      this.hideSpectators = hideSpectators;
   }

   public PlayerState getRole()
   {
      return role;
   }

   /**
    * The role is replaced as given, with no check on transitions between states.
    */
   public void setRole(PlayerState role)
   {
      this.role = role;
   }
   
}
