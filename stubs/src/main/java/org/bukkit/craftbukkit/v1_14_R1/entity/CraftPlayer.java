// Stand-in for CraftBukkit v1_14_R1: the server's player, with its internal handle.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import java.util.UUID;

import net.minecraft.server.v1_14_R1.EntityPlayer;
import org.bukkit.Server;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {

    private final EntityPlayer handle = new EntityPlayer();

    public CraftPlayer(Server server, String name, UUID uuid) {
        super(server, name, uuid);
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
