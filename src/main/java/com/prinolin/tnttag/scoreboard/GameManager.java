package com.prinolin.tnttag.scoreboard;

import com.prinolin.tnttag.TNT;
import com.prinolin.tnttag.database.StatsStore;
import com.prinolin.tnttag.effects.RepeatingEffect;
import com.prinolin.tnttag.game.GameState;
import com.prinolin.tnttag.players.PlayerRegistry;
import com.prinolin.tnttag.tasks.EndCountdown;
import com.prinolin.tnttag.tasks.LobbyTimer;
import com.prinolin.tnttag.tasks.PreRoundCountdown;
import com.prinolin.tnttag.tasks.RoundTimer;
import com.prinolin.tnttag.util.FireworkSpawner;
import com.prinolin.tnttag.util.ItemBuilder;
import com.prinolin.tnttag.util.TntUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The game itself: the lobby roster, the rounds in which IT players pass the TNT to runners, the
 * spectators and the end.
 */
public class GameManager
{

    private final TNT plugin;

    /**
     * Set once the lobby countdown is scheduled, so a second countdown is never started.
     */
    public boolean started = false;

    /**
     * Whether a hit passes the TNT; each round start sets it and RoundTimer clears it near the end.
     */
    public boolean tagEnabled = false;

    /**
     * Counts the rounds dealt. Only startNextPhase raises it, and nothing here lowers it.
     */
    public int round = 0;

    /**
     * The lobby roster, then the players still in the game.
     */
    public List<Player> players = new ArrayList<>();
    /**
     * Players taken out of play. addSpectator never adds the same player twice.
     */
    public List<Player> spectators = new ArrayList<>();
    /**
     * Cleared at each round start. setIt and setRunner move a player from one list to the other.
     */
    public List<Player> itPlayers = new ArrayList<>();
    public List<Player> runnerPlayers = new ArrayList<>();

    private String scoreboardTitle;

    public GameManager(TNT plugin)
    {
        this.plugin = plugin;
        // titleFrames must hold at least one entry, or get(0) throws here.
        this.scoreboardTitle = plugin.getConfig().getStringList("scoreboard.titleFrames").get(0);
    }

    public int getMaxPlayers()
    {
        // Read from the config on every call rather than kept in a field.
        return plugin.getConfig().getInt("arena.maxPlayers");
    }

    public String getScoreboardTitle()
    {
        return scoreboardTitle;
    }

    public void setScoreboardTitle(String scoreboardTitle)
    {
        this.scoreboardTitle = scoreboardTitle;
    }

    public void addPlayer(Player player)
    {
        // The roster holds each player once, but the registry and lobby scoreboard are updated
        // even on a repeat add.
        if (!players.contains(player))
        {
            players.add(player);
        }
        PlayerRegistry.getInstance().addPlayer(player.getUniqueId());
        ScoreboardUpdater.getInstance().showLobby(player);
    }

    public void removePlayer(Player player)
    {
        // Leaves the IT, runner and spectator lists untouched. addSpectator is what takes a player
        // out of a round.
        players.remove(player);
    }

    /**
     * Schedules the lobby countdown, as /tnttag start does, once enough players are in.
     */
    public void tryStart()
    {
        // started is never cleared here, so later joins never schedule a second countdown.
        if (!started && players.size() >= plugin.getConfig().getInt("arena.minPlayers"))
        {
            started = true;
            // First run after 20 ticks, then every 20 ticks.
            new LobbyTimer(plugin).runTaskTimer(plugin, 20L, 20L);
        }
    }

    /**
     * The waiting text until the countdown runs, then the time left as LobbyTimer last announced
     * it; the timer has counted down once since.
     */
    public String getLobbyStatus()
    {
        if (!started)
        {
            return plugin.getConfig().getString("scoreboard.statusLobby.waiting");
        }
        return plugin.getConfig().getString("scoreboard.statusLobby.starting")
                .replaceAll("<timer>", TntUtils.formatSeconds(LobbyTimer.secondsLeft))
                .replaceAll("<timerFormat>", TntUtils.formatTimeLabel(LobbyTimer.secondsLeft));
    }

    /**
     * Deals a new round among the players left, or ends the game when at most one is left.
     */
    public void startNextPhase()
    {
        // Checked before round++, so a game that ends here does not raise the round count.
        if (players.size() <= 1)
        {
            endGame();
            return;
        }
        round++;
        tagEnabled = true;
        itPlayers.clear();
        runnerPlayers.clear();

        // Shuffles a copy so the roster order is kept. endGame picks the winner by that order.
        List<Player> dealt = new ArrayList<>(players);
        Collections.shuffle(dealt);
        // Half the players, rounded down but at least one, start the round as IT.
        int itCount = Math.max(1, dealt.size() / 2);
        // With 5 players itCount is 2, so dealt[0] and dealt[1] are IT and the other 3 run. With 2
        // players it is one of each.
        for (int i = 0; i < dealt.size(); i++)
        {
            Player player = dealt.get(i);
            if (i < itCount)
            {
                setIt(player);
                plugin.nmsHandler.sendTitle(player, 10, 40, 10, "&c&lYou are IT!", "&7Round " + round + ": hit a runner to pass the TNT");
            }
            else
            {
                setRunner(player);
                plugin.nmsHandler.sendTitle(player, 10, 40, 10, "&a&lRun!", "&7Round " + round + ": keep away from the TNT");
            }
        }
        new RoundTimer(plugin).runTaskTimer(plugin, 20L, 20L);
    }

    /**
     * An IT player hitting a runner hands over the TNT while tagging is on.
     */
    public void handleTag(Player attacker, Player victim)
    {
        // Hits by runners, hits on IT players, hits by or on spectators, and any hit while tagging
        // is off change nothing.
        if (!tagEnabled || !itPlayers.contains(attacker) || !runnerPlayers.contains(victim))
        {
            return;
        }
        // The swap keeps the number of IT players the same: one joins, one leaves.
        setIt(victim);
        setRunner(attacker);
        attacker.sendMessage("§aYou passed the TNT to §e" + victim.getName() + "§a!");
        victim.sendMessage("§e" + attacker.getName() + " §cpassed you the TNT, you are IT!");
    }

    /**
     * Every IT player blows up and becomes a spectator; then the next round waits, or the game
     * ends.
     */
    public void endRound()
    {
        // Iterates over a copy because addSpectator removes each player from itPlayers.
        for (Player player : new ArrayList<>(itPlayers))
        {
            player.getWorld().createExplosion(player.getLocation(), 0.0F);
            Bukkit.broadcastMessage("§e" + player.getName() + " §cblew up!");
            addSpectator(player);
        }

        // Checked after the blasts, so the players just blown up no longer count.
        if (players.size() <= 1)
        {
            endGame();
        }
        else
        {
            new PreRoundCountdown(plugin).runTaskTimer(plugin, 20L, 20L);
        }
    }

    private void endGame()
    {
        // FINISH is set before the winner is rewarded and the end countdown is scheduled.
        GameState.setState(GameState.FINISH);
        tagEnabled = false;

        // With an empty roster the game still ends, but no win is recorded.
        if (!players.isEmpty())
        {
            // endGame is only reached with at most one player left, so this entry is the last one
            // standing.
            Player winner = players.get(0);
            StatsStore.getInstance().addWin(winner);
            Bukkit.broadcastMessage("§e" + winner.getName() + " §awon the game!");
            plugin.nmsHandler.sendTitle(winner, 10, 60, 10, "&6&lYou won!", "&7Last one standing");
            new RepeatingEffect(plugin, 10, winner.getLocation(), StatsStore.getInstance().getWinEffect(winner)).runTaskTimer(plugin, 0L, 10L);
            new FireworkSpawner(FireworkEffect.builder().with(FireworkEffect.Type.BALL_LARGE).withColor(Color.RED).build(), winner.getLocation());
        }
        new EndCountdown(plugin).runTaskTimer(plugin, 20L, 20L);
    }

    /**
     * The TNT helmet marks an IT player, and setRunner takes it off.
     */
    private void setIt(Player player)
    {
        runnerPlayers.remove(player);
        itPlayers.add(player);
        player.getInventory().setHelmet(new ItemStack(Material.TNT, 1, (short) 0));
    }

    private void setRunner(Player player)
    {
        itPlayers.remove(player);
        runnerPlayers.add(player);
        player.getInventory().setHelmet(null);
    }

    /**
     * Takes a player out of the round (blown up, quit, or joined during GAME or FINISH) and gives
     * them the spectator items.
     */
    public void addSpectator(Player player)
    {
        // Worked out before the lists change. A player in neither the roster nor the spectators
        // joined after the start and still needs the game scoreboard and spawn.
        boolean joinedMidGame = !players.contains(player) && !spectators.contains(player);

        players.remove(player);
        itPlayers.remove(player);
        runnerPlayers.remove(player);
        if (!spectators.contains(player))
        {
            spectators.add(player);
        }
        // Registers players who never went through addPlayer, such as those who joined mid-game.
        if (!PlayerRegistry.getInstance().hasPlayer(player.getUniqueId()))
        {
            PlayerRegistry.getInstance().addPlayer(player.getUniqueId());
        }

        // GameplayListener recognises both items by these names once '&' is translated.
        player.getInventory().clear();
        // Takes off the TNT helmet a blown-up IT player was wearing.
        player.getInventory().setHelmet(null);
        player.getInventory().setItem(0, ItemBuilder.materialWithLore(Material.COMPASS, 1, 0, "&a&lTeleporter &7&l(Right/Left click)"));
        player.getInventory().setItem(8, ItemBuilder.materialWithLore(Material.REDSTONE_COMPARATOR, 1, 0, "&b&lSpectator Settings &7&l(Right Click)"));

        // Matches the PlayerData defaults the settings menu shows: flying, spectators hidden.
        player.setAllowFlight(true);
        player.setFlying(true);
        // Only the newcomer's view changes here: they stop seeing the other spectators.
        for (Player spectator : spectators)
        {
            if (spectator != player)
            {
                player.hidePlayer(spectator);
            }
        }

        // Players already in the roster or already spectating keep their scoreboard and position.
        if (joinedMidGame)
        {
            ScoreboardUpdater.getInstance().showGame(player);
            TntUtils.teleportToLocation(player, "gameSpawn");
        }
    }

    /**
     * Sends the player to the lobby server through the BungeeCord proxy.
     */
    public void sendToLobby(Player player)
    {
        // Payload for the proxy's plugin-message channel: the subchannel "Connect", then the
        // target server name, each written with writeUTF.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try
        {
            out.writeUTF("Connect");
            out.writeUTF(plugin.getConfig().getString("bungee.lobbyServer"));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        player.sendPluginMessage(plugin, "BungeeCord", bytes.toByteArray());
    }
}
