// Stand-in for the v1_10_R1 server internals: the player entity.
package net.minecraft.server.v1_10_R1;

public class EntityPlayer {

    public final PlayerConnection playerConnection = new PlayerConnection();
}
