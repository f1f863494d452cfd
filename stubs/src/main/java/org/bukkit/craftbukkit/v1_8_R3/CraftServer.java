// Stand-in for CraftBukkit v1_8_R3: the server class, whose package names the server internals' version.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.Server;

public class CraftServer extends Server {
}
