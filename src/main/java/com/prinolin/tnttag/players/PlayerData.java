package com.prinolin.tnttag.players;

import com.prinolin.tnttag.state.PlayerState;

import java.util.UUID;

import org.bukkit.Bukkit;

/**
 * Per-player game state keyed by UUID. The public flags can also be set directly, bypassing the
 * setters.
 */
public class PlayerData
{
   
   private UUID uuid;
   private PlayerState role = PlayerState.LOBBY;
   
   public PlayerData(UUID uuid)
   {
      this.uuid = uuid;
   }
   
   /**
    * Looked up from the server on each call; this can be null if the server has never seen this
    * UUID.
    */
   public String getName()
   {
      return Bukkit.getServer().getOfflinePlayer(uuid).getName();
   }
   
   public boolean tagable = true;
   public boolean visible = true;
   public boolean spectator = false;
   
   public String kitName = "normal";
   
   public boolean isVisible()
   {
      return visible;
   }
   
   public void setVisible(boolean visible)
   {
      this.visible = visible;
   }
   
   public boolean isSpectator()
   {
      return spectator;
   }
   
   public void setSpectator(boolean spectator)
   {
      this.spectator = spectator;
   }

   public String getKitName()
   {
      return kitName;
   }

   public void setKitName(String kitName)
   {
      this.kitName = kitName;
   }

   public boolean isTagable()
   {
      return tagable;
   }

   public void setTagable(boolean tagable)
   {
      this.tagable = tagable;
   }

   public PlayerState getRole()
   {
      return role;
   }

   public void setRole(PlayerState role)
   {
      this.role = role;
   }
   
}
