/*
 * Waits for the tasks.preRoundCount countdown to run out, then asks the game manager to start the
 * next phase and cancels itself, announcing nothing along the way.
 */
package com.prinolin.tnttag.tasks;

import com.prinolin.tnttag.TNT;

import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class PreRoundCountdown extends BukkitRunnable
{

   private final TNT plugin;
   
   private Integer secondsLeft;
   
   public PreRoundCountdown(TNT plugin)
   {
      this.plugin = plugin;
      secondsLeft = plugin.getConfig().getInt("tasks.preRoundCount");
   }
   
   public String translateColors(String text)
   {
      return ChatColor.translateAlternateColorCodes('&', text);
   }

   @Override
   public void run()
   {
      // The phase starts one run after the counter leaves 1: with a count of 3, the runs at 3, 2
      // and 1 wait and the run at 0 triggers.
      if(secondsLeft < 1)
      {
         plugin.getGameManager().startNextPhase();
         cancel();
      }
      
      secondsLeft = secondsLeft - 1;
      
   }


   public TNT getPlugin() {
      return plugin;
   }
   
      
}
