// Stand-in for the v1_14_R1 server internals: the chat packet, which has no position here and goes to the chat.
package net.minecraft.server.v1_14_R1;

public class PacketPlayOutChat extends net.minecraft.server.v1_8_R3.PacketPlayOutChat {

    /**
     * Only this constructor; the server also has one taking a ChatMessageType.
     */
    public PacketPlayOutChat(IChatBaseComponent component) {
        super(component, (byte) 0);
    }
}
