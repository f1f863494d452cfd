/*
 * Lobby countdown starting from tasks.lobbyCount. It broadcasts the lobbyCount message at 60, 45,
 * 30 and 15, and on every run from 10 down to 1. When the counter reaches zero it puts every
 * online player into the game and starts an action-bar task for each. It then sets the game state
 * to GAME, asks the game manager for the next phase and cancels itself.
 */
package com.prinolin.tnttag.tasks;

import com.prinolin.tnttag.TNT;
import com.prinolin.tnttag.scoreboard.ScoreboardUpdater;
import com.prinolin.tnttag.game.GameState;
import com.prinolin.tnttag.util.TntUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class LobbyTimer extends BukkitRunnable
{

   private final TNT plugin;
   
   /**
    * The counter is static, so it is shared by all instances, reset by each new LobbyTimer and
    * readable from other classes.
    */
   public static Integer secondsLeft;
   
   public LobbyTimer(TNT plugin)
   {
      this.plugin = plugin;
      secondsLeft = plugin.getConfig().getInt("tasks.lobbyCount");
   }
   
   public String translateColors(String text)
   {
      return ChatColor.translateAlternateColorCodes('&', text);
   }

   @Override
   public void run()
   {
      // The shown time is one less than the counter: at 30 the message reports 29. The two
      // announcement sets don't overlap, so no value is announced twice.
      if(secondsLeft == 60 || secondsLeft == 45 || secondsLeft == 30 || secondsLeft == 15)
      {
         Bukkit.broadcastMessage(translateColors(plugin.getConfig().getString("lobbyCount")).replaceAll("<timer>", TntUtils.formatSeconds(secondsLeft - 1)).replaceAll("<timerFormat>", TntUtils.formatTimeLabel(secondsLeft - 1)));
      }
      
      if(secondsLeft > 0 && secondsLeft <= 10)
      {
         Bukkit.broadcastMessage(translateColors(plugin.getConfig().getString("lobbyCount")).replaceAll("<timer>", TntUtils.formatSeconds(secondsLeft - 1)).replaceAll("<timerFormat>", TntUtils.formatTimeLabel(secondsLeft - 1)));
      }
      // A configured count of zero or less starts the game on the first run.
      if(secondsLeft <= 0)
      {
         for(Player player : Bukkit.getOnlinePlayers())
         {
            TntUtils.teleportToLocation(player, "gameSpawn");
            // Each player is teleported to "gameSpawn", shown the game scoreboard and put into
            // adventure mode before their action-bar task starts.
            ScoreboardUpdater.getInstance().showGame(player);
            player.setGameMode(GameMode.ADVENTURE);
            
            // Each player's action-bar task first runs after 15 ticks and then every 15 ticks.
            new ActionBarTask(plugin, player).runTaskTimer(plugin, 15, 15);
         }
         GameState.setState(GameState.GAME);
         plugin.getGameManager().startNextPhase();
         cancel();
      }
      secondsLeft = secondsLeft - 1;
   }


   public TNT getPlugin() {
      return plugin;
   }
   
      
}
