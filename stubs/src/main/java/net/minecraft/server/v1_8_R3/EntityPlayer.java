// Stand-in for the v1_8_R3 server internals: the player entity.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {

    public final PlayerConnection playerConnection = new PlayerConnection();
}
