package org.bukkit.craftbukkit.v1_7_R4;

import org.bukkit.Server;

/**
 * A server whose class lives in the package of a version the plug-in does not support.
 */
public class CraftServer extends Server {
}
