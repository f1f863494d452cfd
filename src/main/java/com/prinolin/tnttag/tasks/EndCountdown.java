/*
 * Post-game countdown that starts at 20 and drops by one per run. On the runs at 3 and at 2 it
 * removes every online player from the server. With bungee.enable it sends them to the lobby
 * through the game manager; otherwise it kicks them with bungee.kickMessage. At 1 or below it
 * shuts the server down.
 */
package com.prinolin.tnttag.tasks;

import com.prinolin.tnttag.TNT;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class EndCountdown extends BukkitRunnable
{
   
   private final TNT plugin;
   
   /**
    * The counter is public, so other code can change when the eviction and shutdown happen.
    */
   public Integer secondsLeft;
   
   public EndCountdown(TNT plugin)
   {
      this.plugin = plugin;
      this.secondsLeft = 20;
   }
   
   public String translateColors(String text)
   {
      return ChatColor.translateAlternateColorCodes('&', text);
   }

   @Override
   public void run()
   {
      // Both 3 and 2 match, so the eviction runs on two consecutive runs.
      if(secondsLeft == 2 || secondsLeft == 3)
      {
         if(TNT.getInstance().getConfig().getBoolean("bungee.enable"))
         {
            for(Player player : Bukkit.getOnlinePlayers())
            {
               TNT.getInstance().getGameManager().sendToLobby(player);
            }
         }
         else
         {
            for(Player player : Bukkit.getOnlinePlayers())
            {
               player.kickPlayer(translateColors(TNT.getInstance().getConfig().getString("bungee.kickMessage")));
            }
         }
         
      }
      if(secondsLeft <= 1)
      {
         // The server shutdown is requested before this task cancels itself.
         Bukkit.shutdown();
         this.cancel();
      }
      secondsLeft = secondsLeft - 1;
   }


   public TNT getPlugin() {
      return plugin;
   }
   
      
}
