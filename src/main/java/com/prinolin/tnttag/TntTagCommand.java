/*
 * Handles the /tnttag admin command for players holding the "tnttag.admin" permission. With no
 * arguments it prints help. "setLobby" and "setGameSpawn" store the sender's location through
 * TntUtils.saveLocation under the keys "spawn" and "gameSpawn". "start" marks the shared
 * GameManager as started and schedules a LobbyTimer. Subcommands are matched ignoring case, and
 * unknown ones do nothing.
 */
package com.prinolin.tnttag;

import com.prinolin.tnttag.tasks.LobbyTimer;
import com.prinolin.tnttag.util.TntUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TntTagCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("tnttag")) {
            // Console and other non-player senders are ignored without a message.
            if(!(sender instanceof Player)) return true;

            Player player = (Player) sender;

            if(!player.hasPermission("tnttag.admin")) {
                player.sendMessage("§cYou don't have permissions for use this command.");
                return true;
            }

            if(args.length == 0) {
                player.sendMessage("  ");
                player.sendMessage("§6§lHOW TO USE:");
                player.sendMessage("§e/tnttag §f<subcommand>");
                player.sendMessage("  ");
                player.sendMessage("§6§lSUB-COMMANDS:");
                player.sendMessage("§f- §estart");
                player.sendMessage("§f- §esetLobby");
                player.sendMessage("§f- §esetGameSpawn");
                return true;
            }

            if(args[0].equalsIgnoreCase("setLobby")) {
                TntUtils.saveLocation(player, "spawn");
                return true;
            }

            if(args[0].equalsIgnoreCase("setGameSpawn")) {
                TntUtils.saveLocation(player, "gameSpawn");
                return true;
            }

            if(args[0].equalsIgnoreCase("start")) {
                // The started flag keeps a second "start" from scheduling another timer while one
                // is already running.
                if(!TNT.getInstance().getGameManager().started) {
                    TNT.getInstance().getGameManager().started = true;

                    // First run after 20 ticks, then every 20 ticks, which is once per second at
                    // the normal 20 ticks per second.
                    new LobbyTimer(TNT.getInstance()).runTaskTimer(TNT.getInstance(), 20L, 20L);
                }
                return true;
            }
        }
        // Returning true in every path means Bukkit never prints the command's usage text.
        return true;
    }

    private boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}
