/*
 * Spectator options menu with four speed levels, night vision, spectator hiding and flight. The
 * constructor starts a timer that redraws the buttons from the player's PlayerData every five
 * ticks, naming the active choice in green and the others in red, and stops once the player no
 * longer has this menu open. A click is matched by display name, and for the speed buttons also by
 * Material, to one of the setters. Each setter updates PlayerData, applies the change to the
 * player and plays a sound, and the next timer run then redraws the changed button.
 */
package com.prinolin.tnttag.menu;

import com.prinolin.tnttag.TNT;
import com.prinolin.tnttag.players.PlayerData;
import com.prinolin.tnttag.players.PlayerRegistry;
import com.prinolin.tnttag.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class SpectatorMenu extends Menu
{

    public SpectatorMenu(Player player)
    {
        super("&eOptions Spectator", 5);
        final PlayerData playerData = PlayerRegistry.getInstance().getPlayer(player.getUniqueId());
        // playerData is fetched once and read on every run, so the redraw follows the changes the
        // setters make to that same object. The first run is five ticks after construction; if the
        // menu isn't open by then, the title check fails and the task cancels with the slots still
        // empty.
        new BukkitRunnable()
        {
            @Override
            public void run()
            {
                // Refresh the items while the player still has this menu open
                if (player.getOpenInventory().getTitle().equals("§eOptions Spectator"))
                {
                    // Example: with speed level "level2", slot 13 gets the flagged green "Speed
                    // II" and slots 11, 12, 14 and 15 get red names; onItemClick only reacts to
                    // red speed names, so clicking the active speed does nothing.
                    if (!playerData.getSpeedLevel().equalsIgnoreCase("normal")) setItem(11, ItemBuilder.withLoreVarargs(301, 1, 0, "&cNormal", new String[0]));
                    else setItem(11, ItemBuilder.withLoreFlagged(301, 1, 0, "&aNormal"));
                    if (!playerData.getSpeedLevel().equalsIgnoreCase("level1")) setItem(12, ItemBuilder.withLoreVarargs(305, 1, 0, "&cSpeed I", new String[0]));
                    else setItem(12, ItemBuilder.withLoreFlagged(305, 1, 0, "&aSpeed I"));
                    if (!playerData.getSpeedLevel().equalsIgnoreCase("level2")) setItem(13, ItemBuilder.withLoreVarargs(309, 1, 0, "&cSpeed II", new String[0]));
                    else setItem(13, ItemBuilder.withLoreFlagged(309, 1, 0, "&aSpeed II"));
                    if (!playerData.getSpeedLevel().equalsIgnoreCase("level3")) setItem(14, ItemBuilder.withLoreVarargs(317, 1, 0, "&cSpeed III", new String[0]));
                    else setItem(14, ItemBuilder.withLoreFlagged(317, 1, 0, "&aSpeed III"));
                    if (!playerData.getSpeedLevel().equalsIgnoreCase("level4")) setItem(15, ItemBuilder.withLoreVarargs(313, 1, 0, "&cSpeed IV", new String[0]));
                    else setItem(15, ItemBuilder.withLoreFlagged(313, 1, 0, "&aSpeed IV"));
                    // Night vision, spectator hiding and fly are toggles: onItemClick handles both
                    // their red and their green names, switching the state either way.
                    if (!playerData.isNightVision()) setItem(21, ItemBuilder.withLoreVarargs(381, 1, 0, "&cNight Vision", new String[0]));
                    else setItem(21, ItemBuilder.withLoreFlagged(381, 1, 0, "&aNight Vision"));
                    // Glass data 14 and 10 only change the pane colour.
                    if (!playerData.isHideSpectators()) setItem(22, ItemBuilder.withLoreVarargs(160, 1, 14, "&cHide Spectators", new String[0]));
                    else setItem(22, ItemBuilder.withLoreFlagged(160, 1, 10, "&aShow Spectators"));
                    if (!playerData.isFly()) setItem(23, ItemBuilder.withLoreVarargs(288, 1, 0, "&cEnable Fly", new String[0]));
                    else setItem(23, ItemBuilder.withLoreFlagged(288, 1, 0, "&aDisable Fly"));
                }
                else
                {
                    // Reached when the open inventory's title differs, as after closing this menu;
                    // both branches stop the timer.
                    if (!player.isOnline()) cancel();
                    else cancel();
                }
            }

        }.runTaskTimer(TNT.getInstance(), 5, 5);
    }

    @Override
    public void onItemClick(Player player, ItemStack clicked)
    {
        // Names are compared in their §-coded form, and every listed name is distinct, so at most
        // one setter runs per click.
        String item = clicked.getItemMeta().getDisplayName();

        if (item.equalsIgnoreCase("§cNormal")) setSpeedLevel(player, "NORMAL");
        if (clicked.getType() == Material.CHAINMAIL_BOOTS && item.equalsIgnoreCase("§cSpeed I")) setSpeedLevel(player, "LVL1");
        if (clicked.getType() == Material.IRON_BOOTS && item.equalsIgnoreCase("§cSpeed II")) setSpeedLevel(player, "LVL2");
        if (clicked.getType() == Material.GOLD_BOOTS && item.equalsIgnoreCase("§cSpeed III")) setSpeedLevel(player, "LVL3");
        if (clicked.getType() == Material.DIAMOND_BOOTS && item.equalsIgnoreCase("§cSpeed IV")) setSpeedLevel(player, "LVL4");
        if (item.equalsIgnoreCase("§cNight Vision")) setNightVision(player, true);
        if (item.equalsIgnoreCase("§aNight Vision")) setNightVision(player, false);
        if (item.equalsIgnoreCase("§cHide Spectators")) setSpectatorsVisible(player, true);
        if (item.equalsIgnoreCase("§aShow Spectators")) setSpectatorsVisible(player, false);
        if (item.equalsIgnoreCase("§cEnable Fly")) setFlight(player, true);
        if (item.equalsIgnoreCase("§aDisable Fly")) setFlight(player, false);
    }

    /**
     * setAllowFlight comes before setFlying(true) because Bukkit refuses to set flying while
     * flight isn't allowed.
     */
    public void setFlight(Player player, boolean setFlight)
    {
        PlayerData playerData = PlayerRegistry.getInstance().getPlayer(player.getUniqueId());
        if (setFlight)
        {
            playerData.setFly(true);
            player.setAllowFlight(true);
            player.setFlying(true);
            player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
        }
        else
        {
            playerData.setFly(false);
            player.setAllowFlight(false);
            player.setFlying(false);
            player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
        }
    }

    /**
     * A true argument hides: it stores hideSpectators as true and hides from this player each
     * player in the game manager's spectators list; only those in the list at click time are
     * affected.
     */
    public void setSpectatorsVisible(Player player, boolean enable)
    {
        PlayerData playerData = PlayerRegistry.getInstance().getPlayer(player.getUniqueId());
        if (enable)
        {
            playerData.setHideSpectators(true);
            for (Player p : TNT.getInstance().getGameManager().spectators)
            {
                player.hidePlayer(p);
            }
            player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
        }
        else
        {
            playerData.setHideSpectators(false);
            for (Player p : TNT.getInstance().getGameManager().spectators)
            {
                player.showPlayer(p);
            }
            player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
        }
    }

    public void setNightVision(Player player, boolean enable)
    {
        PlayerData playerData = PlayerRegistry.getInstance().getPlayer(player.getUniqueId());
        if (enable)
        {
            playerData.setNightVision(true);
            // 999999 ticks is about 13.9 hours at 20 ticks per second.
            player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 999999, 2));
            player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
        }
        else
        {
            playerData.setNightVision(false);
            player.removePotionEffect(PotionEffectType.NIGHT_VISION);
            player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
        }
    }

    /**
     * Maps a level such as "LVL3" to the stored value "level3" and a Speed amplifier one lower (2,
     * shown in game as Speed III); matching ignores case, and an unknown level changes nothing and
     * plays no sound.
     */
    public void setSpeedLevel(Player player, String level)
    {
        PlayerData playerData = PlayerRegistry.getInstance().getPlayer(player.getUniqueId());
        if (level.equalsIgnoreCase("NORMAL"))
        {
            playerData.setSpeedLevel("normal");
            // Each branch clears any current speed effect before adding its own so the new
            // amplifier replaces the old one; for NORMAL that removal is the whole change.
            player.removePotionEffect(PotionEffectType.SPEED);
            player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
        }
        if (level.equalsIgnoreCase("LVL1"))
        {
            playerData.setSpeedLevel("level1");
            player.removePotionEffect(PotionEffectType.SPEED);
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999, 0));
            player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
        }
        if (level.equalsIgnoreCase("LVL2"))
        {
            playerData.setSpeedLevel("level2");
            player.removePotionEffect(PotionEffectType.SPEED);
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999, 1));
            player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
        }
        if (level.equalsIgnoreCase("LVL3"))
        {
            playerData.setSpeedLevel("level3");
            player.removePotionEffect(PotionEffectType.SPEED);
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999, 2));
            player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
        }
        if (level.equalsIgnoreCase("LVL4"))
        {
            playerData.setSpeedLevel("level4");
            player.removePotionEffect(PotionEffectType.SPEED);
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999, 3));
            player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
        }
    }

}
