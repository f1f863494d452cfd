// Stand-in for the v1_9_R1 server internals: the chat packet, as in v1_8_R3.
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutChat extends net.minecraft.server.v1_8_R3.PacketPlayOutChat {

    public PacketPlayOutChat(IChatBaseComponent component, byte position) {
        super(component, position);
    }
}
