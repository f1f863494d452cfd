/*
 * Delivers titles and action-bar messages to a single player through the v1_13_R2 server classes,
 * sending raw packets on the player's connection. sendTitle sends a timing packet, then an
 * optional subtitle and an optional title. Each text part has placeholders and &-colour codes
 * resolved and is escaped into a JSON text object before parsing. sendActionBar applies the colour
 * and JSON steps to one message and sends it as a chat packet.
 */
package com.prinolin.tnttag.messaging;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Title and action-bar sender built directly on the v1_13_R2 server classes. It only works when the
 * running server is that exact build.
 */
public class MessengerV1_13R2 implements PlayerMessenger {

    @Override
    public void sendTitle(Player p, int fadeIn, int duration, int fadeOut, String top, String bottom) {
        // Works only when p is the CraftPlayer of this exact build; otherwise the cast throws
        // ClassCastException.
        net.minecraft.server.v1_13_R2.PlayerConnection connection =
                ((org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer) p).getHandle().playerConnection;

        // The first packet carries no text, only fadeIn, duration and fadeOut in ticks; 20, 60, 20
        // gives one second in, three held and one out.
        connection.sendPacket(
                new net.minecraft.server.v1_13_R2.PacketPlayOutTitle(
                        net.minecraft.server.v1_13_R2.PacketPlayOutTitle.EnumTitleAction.TIMES, null, fadeIn, duration, fadeOut));

        // A null bottom or top skips only its own packet, while the timing packet above goes out
        // every time.
        if (bottom != null) {
            // With display name Tagger, "&aHi %player%" becomes "§aHi Tagger" before it is
            // escaped.
            bottom = ChatColor.translateAlternateColorCodes('&', bottom.replace("%player%", p.getDisplayName()));
            net.minecraft.server.v1_13_R2.IChatBaseComponent titleBottom =
                    net.minecraft.server.v1_13_R2.IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + bottom.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");

            connection.sendPacket(
                    new net.minecraft.server.v1_13_R2.PacketPlayOutTitle(
                            net.minecraft.server.v1_13_R2.PacketPlayOutTitle.EnumTitleAction.SUBTITLE, titleBottom));
        }

        if (top != null) {
            top = ChatColor.translateAlternateColorCodes('&', top.replace("%player%", p.getDisplayName()));
            net.minecraft.server.v1_13_R2.IChatBaseComponent titleTop =
                    net.minecraft.server.v1_13_R2.IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + top.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");

            connection.sendPacket(
                    new net.minecraft.server.v1_13_R2.PacketPlayOutTitle(
                            net.minecraft.server.v1_13_R2.PacketPlayOutTitle.EnumTitleAction.TITLE, titleTop));
        }
    }

    @Override
    public void sendActionBar(Player p, String message) {
        // No %player% substitution happens for action-bar text, only colour translation.
        message = ChatColor.translateAlternateColorCodes('&', message);

        net.minecraft.server.v1_13_R2.IChatBaseComponent cbc =
                net.minecraft.server.v1_13_R2.IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");

        net.minecraft.server.v1_13_R2.PacketPlayOutChat ppoc =
                new net.minecraft.server.v1_13_R2.PacketPlayOutChat(cbc);

        ((org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer) p).getHandle()
                .playerConnection.sendPacket(ppoc);
    }

}
