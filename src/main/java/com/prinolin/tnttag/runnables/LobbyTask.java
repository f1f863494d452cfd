/*
 * Runs the lobby countdown from tasks.lobbyCount. It broadcasts the configured lobbyCount message
 * at 60, 45, 30 and 15, and on every run from 10 down to 1. At the end it moves all online players
 * into the game and starts the first round.
 */
package com.prinolin.tnttag.runnables;

import com.prinolin.tnttag.TNT;
import com.prinolin.tnttag.enums.Status;
import com.prinolin.tnttag.managers.ScoreboardManager;
import com.prinolin.tnttag.utils.Tools;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class LobbyTask extends BukkitRunnable {

	private final TNT pl;

	public static Integer count;

	public LobbyTask(TNT pl) {
		this.pl = pl;
		count = pl.getConfig().getInt("tasks.lobbyCount");
	}

	public String Text(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}


	@Override
	public void run() {
		if (count == 60 || count == 45 || count == 30 || count == 15) {
			// The placeholders get count-1, which is the value count will hold after this run's
			// decrement.
			Bukkit.broadcastMessage(Text(pl.getConfig().getString("lobbyCount"))
					.replaceAll("<timer>", Tools.getTime(count-1) + "")
					.replaceAll("<timerFormat>", Tools.getTimeText(count-1) + ""));
		}
		if (count > 0 && count <= 10) {
			Bukkit.broadcastMessage(Text(pl.getConfig().getString("lobbyCount"))
					.replaceAll("<timer>", Tools.getTime(count-1) + "")
					.replaceAll("<timerFormat>", Tools.getTimeText(count-1) + ""));
		}
		if (count <= 0) {
			// At zero, each online player gets gameSpawn handling, a game scoreboard, adventure
			// mode and two action bar tasks that repeat every 10 ticks. Only after that is the
			// status set to GAME and the round started.
			for (Player player : Bukkit.getOnlinePlayers()) {
				Tools.getLocations(player, "gameSpawn");
				ScoreboardManager.get().createGameBoard(player);
				player.setGameMode(GameMode.ADVENTURE);
				new ActionTntTask(pl, player).runTaskTimer(pl, 10, 10);
				new ActionRunnerTask(pl, player).runTaskTimer(pl, 10, 10);
			}
			Status.setState(Status.GAME);
			pl.getGM().startRound();
			cancel();
		}
		count--;
	}

	public TNT getPl() {
		return pl;
	}
}
