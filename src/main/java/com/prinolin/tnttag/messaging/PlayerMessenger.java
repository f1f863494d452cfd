/*
 * Version-neutral contract for sending a player a timed title pair or an action-bar message.
 */
package com.prinolin.tnttag.messaging;

import org.bukkit.entity.Player;

public interface PlayerMessenger {

    void sendTitle(Player target, int fadeIn, int duration, int fadeOut, String top, String bottom);

    void sendActionBar(Player target, String message);
}
