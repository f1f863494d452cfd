/*
 * Builds per-player sidebar boards through ScoreboardUtil and refreshes them on repeating Bukkit
 * tasks, filling lines from config templates with placeholders replaced by live game data. The
 * lobby board refreshes while Status is WAITING, and the game board while it is GAME or FINISH;
 * each task cancels itself once the state leaves those phases. When scoreboard.animatedTitle is
 * on, one shared task cycles frames into the game manager's title, which both board tasks read on
 * every refresh.
 */
package com.prinolin.tnttag.managers;

import com.prinolin.tnttag.TNT;
import com.prinolin.tnttag.enums.Status;
import com.prinolin.tnttag.runnables.GameTask;
import com.prinolin.tnttag.utils.ScoreboardUtil;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ScoreboardManager {

	private static ScoreboardManager playerManager;

	public static ScoreboardManager get() {
		if (playerManager == null) {
			playerManager = new ScoreboardManager();
		}
		return playerManager;
	}

	/**
	 * Turns & colour codes into the § codes used in board text.
	 */
	public String Text(String s) {
		return (s.replaceAll("&", "§"));
	}

	/**
	 * Set once the title animation task starts, so later boards do not start a second one.
	 */
	private boolean titleUpdater = false;

	public void createLobbyBoard(final Player p) {
		Integer delay = 10;
		if (TNT.get().getConfig().getBoolean("scoreboard.animatedTitle")) {
			if (!titleUpdater) {
				animatedTitleBoard();
			}
			// Boards refresh every 2 ticks while the title animates, otherwise every 10.
			delay = 2;
		}

		p.setScoreboard(TNT.get().getServer().getScoreboardManager().getNewScoreboard());

		final ScoreboardUtil board = new ScoreboardUtil(TNT.get().getGM().getTitleBoard(), "lobby", false);

		new BukkitRunnable() {
			@Override
			public void run() {
				if (Status.isState(Status.WAITING)) {
					board.setName(TNT.get().getGM().getTitleBoard());

					List<String> list = TNT.get().getConfig().getStringList("scoreboard.waiting");
					Integer i = 1, lines = list.size() - 1;
					while (i < (list.size() + 1)) {
						board.lines(i,
								Text(list.get(lines).replaceAll("<mapName>", TNT.get().getConfig().getString("arena.mapName")).replaceAll("<on>", TNT.get().getGM().playersAlive.size() + "").replaceAll("<max>", TNT.get().getGM().getMaxplayers() + "").replaceAll("<statusLobby>", TNT.get().getGM().getStatusWait() + "").replaceAll("&", "§")));
						i++;
						lines--;
					}
				} else {
					this.cancel();
				}

			}

		}.runTaskTimer(TNT.get(), (long) delay, (long) delay);

		// The timer's first run comes one delay later, so the board is shown before any template
		// lines are filled.
		board.build(p);

	}

	public void createGameBoard(final Player p) {
		Integer delay = 10;
		if (TNT.get().getConfig().getBoolean("scoreboard.animatedTitle")) {
			if (!titleUpdater) {
				animatedTitleBoard();
			}
			delay = 2;
		}

		p.setScoreboard(TNT.get().getServer().getScoreboardManager().getNewScoreboard());
		final ScoreboardUtil board = new ScoreboardUtil(TNT.get().getGM().getTitleBoard(), "solo", false);
		new BukkitRunnable() {
			@Override
			public void run() {
				if (Status.isState(Status.GAME) || Status.isState(Status.FINISH)) {
					board.setName(TNT.get().getGM().getTitleBoard());

					List<String> list = TNT.get().getConfig().getStringList("scoreboard.ingame");
					Integer i = 1, lines = list.size() - 1;
					while (i < (list.size() + 1)) {
						// For <count>, count and 2 are added as ints before becoming a string, so
						// a count of 5 shows 7.
						board.lines(i,
								Text(list.get(lines)
										.replaceAll("<round>", TNT.get().getGM().rounds + "")
										.replaceAll("<alive>", TNT.get().getGM().playersAlive.size() + "")
										.replaceAll("<count>", GameTask.count + 2 + "")
										.replaceAll("<goal>", getGoalPlayer(p))
										.replaceAll("<data>", "30/06/2017")
										.replaceAll("&", "§")));
						i++;
						lines--;
					}
				} else {
					this.cancel();
				}

			}

		}.runTaskTimer(TNT.get(), (long) delay, (long) delay);

		board.build(p);

	}

	/**
	 * Every 4 ticks copies the next frame from scoreboard.titleFrames into the game manager title,
	 * wrapping after the last frame; with 3 frames the index runs 0, 1, 2, 0. The frame list is
	 * re-read on each run.
	 */
	public void animatedTitleBoard() {
		titleUpdater = true;
		new BukkitRunnable() {
			Integer frameIndex = 0;

			@Override
			public void run() {

				List<String> titleframes = TNT.get().getConfig().getStringList("scoreboard.titleFrames");

				TNT.get().getGM().setTitleBoard(titleframes.get(frameIndex).replaceAll("&", "§"));

				if (frameIndex == (titleframes.size() - 1)) {
					frameIndex = 0;
				} else {
					frameIndex++;
				}

			}

		}.runTaskTimer(TNT.get(), 4, 4);
	}

	/**
	 * A player in both lists gets the runner goal because that check runs second; a player in
	 * neither gets an empty string.
	 */
	public String getGoalPlayer(Player p) {
		String getGoal = "";

		if (TNT.get().getGM().playersTNT.contains(p)) {
			getGoal = TNT.get().getConfig().getString("scoreboard.goals.isIT");
		}

		if (TNT.get().getGM().playersRUN.contains(p)) {
			getGoal = TNT.get().getConfig().getString("scoreboard.goals.isRUNNER");
		}

		return Text(getGoal);
	}
}
