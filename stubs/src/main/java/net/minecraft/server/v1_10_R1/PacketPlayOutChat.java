// Stand-in for the v1_10_R1 server internals: the chat packet.
package net.minecraft.server.v1_10_R1;

public class PacketPlayOutChat {

    public final IChatBaseComponent component;
    public final byte position;

    public PacketPlayOutChat(IChatBaseComponent component, byte position) {
        this.component = component;
        this.position = position;
    }

    @Override
    public String toString() {
        String text = component == null ? null : component.getText();
        return (position == 2 ? "ACTIONBAR " : "CHAT ") + text;
    }
}
