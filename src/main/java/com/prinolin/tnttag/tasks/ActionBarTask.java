/*
 * Repeating per-player task that shows a cycling action-bar message. A player in the game
 * manager's itPlayers gets the next line of the "actionbar.isIT" config list, and one in
 * runnerPlayers gets the next line of "actionbar.isRUNNER". Each line is sent through the plugin's
 * nmsHandler. The two indexes advance independently on every run and wrap back to 0.
 */
package com.prinolin.tnttag.tasks;

import com.prinolin.tnttag.TNT;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ActionBarTask extends BukkitRunnable
{
   
   private final TNT plugin;
   private final Player player;
   
   private int itMessageIndex = 0;
   private int runnerMessageIndex = 0;
   
   public ActionBarTask(TNT plugin, Player player)
   {
      this.plugin = plugin;
      this.player = player;
   }
   
   public String translateColors(String text)
   {
      return ChatColor.translateAlternateColorCodes('&', text);
   }

   @Override
   public void run()
   {
      
      // Both lists are read again on every run, so each must be non-empty and at least as long as
      // the current index, or get throws.
      String itMessage = plugin.getConfig().getStringList("actionbar.isIT").get(itMessageIndex);
      String runnerMessage = plugin.getConfig().getStringList("actionbar.isRUNNER").get(runnerMessageIndex);
      
      // A player in neither set gets no message, but both indexes still advance.
      if(plugin.getGameManager().itPlayers.contains(player))
      {
         TNT.getInstance().nmsHandler.sendActionBar(player, translateColors(itMessage));
      }
      if(plugin.getGameManager().runnerPlayers.contains(player))
      {
         TNT.getInstance().nmsHandler.sendActionBar(player, translateColors(runnerMessage));
      }
      
      // The index wraps after the last element: with a three-line list it goes 0, 1, 2, 0.
      if(itMessageIndex == plugin.getConfig().getStringList("actionbar.isIT").size() - 1)
      {
         itMessageIndex = 0;
      }
      else
      {
         itMessageIndex++;
      }
      
      if(runnerMessageIndex == plugin.getConfig().getStringList("actionbar.isRUNNER").size() - 1)
      {
         runnerMessageIndex = 0;
      }
      else
      {
         runnerMessageIndex++;
      }
   }


   public TNT getPlugin() {
      return plugin;
   }
   
      
}
