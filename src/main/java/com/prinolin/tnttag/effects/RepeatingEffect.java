/*
 * Repeatedly replays one named effect at a fixed location, once per run, until its counter runs
 * out, and then cancels itself. The scheduler that starts it sets the interval between runs.
 */
package com.prinolin.tnttag.effects;

import com.prinolin.tnttag.TNT;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

public class RepeatingEffect extends BukkitRunnable
{
   private final TNT plugin;
   private Integer ticksLeft;
   private final Location location;
   private final String effectName;
   
   public RepeatingEffect(TNT plugin, Integer ticksLeft, Location location, String effectName)
   {
      this.plugin = plugin;
      this.ticksLeft = ticksLeft;
      this.location = location;
      this.effectName = effectName;
   }

   @Override
   public void run()
   {
      // The effect plays once for each unit of the starting count: with 3, the runs at 3, 2 and 1
      // play it and the run at 0 cancels. The counter is still decremented after cancel.
      if(ticksLeft > 0)
      {
         EffectManager.getInstance().playEffect(location, effectName);
      }
      else
      {
         this.cancel();
      }
      ticksLeft = ticksLeft - 1;
   }


   public TNT getPlugin() {
      return plugin;
   }
   
      
}
