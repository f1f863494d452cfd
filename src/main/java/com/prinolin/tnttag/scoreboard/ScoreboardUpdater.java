/*
 * Builds per-player sidebars for the lobby and the game and keeps them refreshed from config
 * templates. showLobby and showGame each give the player a fresh Bukkit scoreboard, create a
 * SidebarScoreboard, and start a timer that rewrites the title and every line until the game state
 * leaves that sidebar's phase. When scoreboard.animatedTitle is on, a shared task cycles
 * titleFrames into the game manager's scoreboard title, which the sidebar timers pick up on each
 * run. Placeholders in the template lines are replaced on every refresh, and & codes become §
 * colour codes.
 */
package com.prinolin.tnttag.scoreboard;

import com.prinolin.tnttag.TNT;
import com.prinolin.tnttag.game.GameState;
import com.prinolin.tnttag.tasks.RoundTimer;
import com.prinolin.tnttag.util.SidebarScoreboard;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ScoreboardUpdater
{

    /**
     * Created lazily by getInstance; its animating flag is set once and never cleared, so at most
     * one title animation task runs.
     */
    private static ScoreboardUpdater instance;
    private boolean animating = false;

    public static ScoreboardUpdater getInstance()
    {
        if (instance == null)
        {
            instance = new ScoreboardUpdater();
        }
        return instance;
    }

    public String colorize(String string)
    {
        // replaceAll takes a regex, but & has no special meaning there, so every & becomes §.
        return string.replaceAll("&", "§");
    }

    public void showLobby(final Player player)
    {
        // Refresh period in ticks: 10 normally, 2 when the title animates, so the sidebar keeps up
        // with frames that change every 4 ticks.
        Integer speed = 10;
        if (TNT.getInstance().getConfig().getBoolean("scoreboard.animatedTitle"))
        {
            if (!this.animating)
            {
                startTitleAnimation();
            }
            speed = 2;
        }

        // now is taken once per call, so <data> keeps showing the date the sidebar was first shown
        // on every later refresh.
        final Date now = new Date();
        SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy");

        player.setScoreboard(TNT.getInstance().getServer().getScoreboardManager().getNewScoreboard());
        final SidebarScoreboard sidebar = new SidebarScoreboard(TNT.getInstance().getGameManager().getScoreboardTitle(), "lobby", false);

        new BukkitRunnable()
        {
            @Override
            public void run()
            {
                if (GameState.isState(GameState.WAITING))
                {
                    sidebar.setTitle(TNT.getInstance().getGameManager().getScoreboardTitle());
                    List<String> scoreLines = TNT.getInstance().getConfig().getStringList("scoreboard.waiting");

                    // Config lines are written bottom-up, so the first line gets the highest score
                    Integer score = 1;
                    Integer line = scoreLines.size() - 1;
                    while (score < scoreLines.size() + 1)
                    {
                        sidebar.setLine(score, colorize(scoreLines.get(line).replaceAll("<mapName>", TNT.getInstance().getConfig().getString("arena.mapName"))
                                .replaceAll("<on>", TNT.getInstance().getGameManager().players.size() + "")
                                .replaceAll("<max>", TNT.getInstance().getGameManager().getMaxPlayers() + "")
                                .replaceAll("<statusLobby>", TNT.getInstance().getGameManager().getLobbyStatus())
                                .replaceAll("<data>", date.format(now))
                                .replaceAll("&", "§")));
                        score++;
                        line--;
                    }
                }
                else
                {
                    
                    // Leaving WAITING ends this task, and this sidebar stops updating.
                    this.cancel();
                }
            }
        }.runTaskTimer(TNT.getInstance(), speed, speed);
        sidebar.showTo(player);
    }

    public void showGame(final Player player)
    {
        Integer speed = 10;
        if (TNT.getInstance().getConfig().getBoolean("scoreboard.animatedTitle"))
        {
            if (!this.animating)
            {
                startTitleAnimation();
            }
            speed = 2;
        }

        final Date now = new Date();
        SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy");

        player.setScoreboard(TNT.getInstance().getServer().getScoreboardManager().getNewScoreboard());
        final SidebarScoreboard sidebar = new SidebarScoreboard(TNT.getInstance().getGameManager().getScoreboardTitle(), "solo", false);

        new BukkitRunnable()
        {
            @Override
            public void run()
            {

                // Refreshing goes on through FINISH as well as GAME and stops in any other state.
                if (GameState.isState(GameState.GAME)
                        || GameState.isState(GameState.FINISH))
                {

                    sidebar.setTitle(TNT.getInstance().getGameManager().getScoreboardTitle());
                    List<String> scoreLines = TNT.getInstance().getConfig().getStringList("scoreboard.ingame");

                    Integer score = 1;
                    Integer line = scoreLines.size() - 1;
                    while (score < scoreLines.size() + 1)
                    {

                        // <count> shows RoundTimer.roundSeconds plus 2, and <goal> comes from
                        // goalText for this player, so it differs between players' sidebars.
                        sidebar.setLine(score, colorize(scoreLines.get(line)
                                .replaceAll("<round>", TNT.getInstance().getGameManager().round + "")
                                .replaceAll("<alive>", TNT.getInstance().getGameManager().players.size() + "")
                                .replaceAll("<count>", (RoundTimer.roundSeconds + 2) + "")
                                .replaceAll("<goal>", goalText(player))
                                .replaceAll("<data>", date.format(now))
                                .replaceAll("&", "§")));
                        score++;
                        line--;
                    }
                }
                else
                {
                    this.cancel();
                }
            }
        }.runTaskTimer(TNT.getInstance(), speed, speed);
        sidebar.showTo(player);
    }

    public void startTitleAnimation()
    {
        this.animating = true;
        new BukkitRunnable()
        {
            Integer frame = 0;

            @Override
            public void run()
            {
                // Frames are re-read from config on every run; titleFrames must be non-empty,
                // since the first run calls get(0).
                List<String> frames = TNT.getInstance().getConfig().getStringList("scoreboard.titleFrames");
                TNT.getInstance().getGameManager().setScoreboardTitle(frames.get(frame).replaceAll("&", "§"));

                // Example with three frames: the index runs 0, 1, 2, then back to 0.
                if (frame == frames.size() - 1)
                {
                    frame = 0;
                }
                else
                {
                    frame = frame + 1;
                }
            }
        }.runTaskTimer(TNT.getInstance(), 4, 4);
    }

    public String goalText(Player player)
    {
        String goalText = "";

        if (TNT.getInstance().getGameManager().itPlayers.contains(player))
        {
            goalText = TNT.getInstance().getConfig().getString("scoreboard.goals.isIT");
        }

        // Runner is checked last, so a player in both lists gets the runner text, and a player in
        // neither gets an empty string.
        if (TNT.getInstance().getGameManager().runnerPlayers.contains(player))
        {
            goalText = TNT.getInstance().getConfig().getString("scoreboard.goals.isRUNNER");
        }

        return colorize(goalText);
    }

}
