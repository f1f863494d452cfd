// Stand-in for the v1_9_R1 server internals: a player's connection, as in v1_8_R3.
package net.minecraft.server.v1_9_R1;

public class PlayerConnection extends net.minecraft.server.v1_8_R3.PlayerConnection {
}
