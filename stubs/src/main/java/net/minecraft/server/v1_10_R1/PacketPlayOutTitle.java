// Stand-in for the v1_10_R1 server internals: the title packet, as in v1_8_R3.
package net.minecraft.server.v1_10_R1;

public class PacketPlayOutTitle extends net.minecraft.server.v1_8_R3.PacketPlayOutTitle {

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
        super(action, text);
    }

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
        super(action, text, fadeIn, stay, fadeOut);
    }
}
