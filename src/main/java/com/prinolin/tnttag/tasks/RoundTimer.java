/*
 * Round countdown from tasks.roundCount that turns off tagging near the end of the round. When the
 * counter falls to zero or below, it calls endRound on the game manager and cancels itself.
 */
package com.prinolin.tnttag.tasks;

import com.prinolin.tnttag.TNT;

import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class RoundTimer extends BukkitRunnable
{

   private final TNT plugin;
   
   /**
    * The counter is static, so it is reset by each new RoundTimer and readable from other classes.
    */
   public static Integer roundSeconds;
   
   public RoundTimer(TNT plugin)
   {
      this.plugin = plugin;
      roundSeconds = plugin.getConfig().getInt("tasks.roundCount");
   }
   
   public String translateColors(String text)
   {
      return ChatColor.translateAlternateColorCodes('&', text);
   }

   @Override
   public void run()
   {
      
      // tagEnabled is set to false on three consecutive runs, at 12, 11 and 10; this task never
      // sets it back to true.
      if(roundSeconds <= 12 && roundSeconds >= 10)
      {
         TNT.getInstance().getGameManager().tagEnabled = false;
      }
      
      if(roundSeconds <= 0)
      {
         plugin.getGameManager().endRound();
         this.cancel();
      }
      
      roundSeconds = roundSeconds - 1;
   }


   public TNT getPlugin() {
      return plugin;
   }
   
      
}
