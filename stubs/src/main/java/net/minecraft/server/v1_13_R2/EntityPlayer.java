// Stand-in for the v1_13_R2 server internals: the player entity.
package net.minecraft.server.v1_13_R2;

public class EntityPlayer {

    public final PlayerConnection playerConnection = new PlayerConnection();
}
