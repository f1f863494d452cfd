// Stand-in for the v1_14_R1 server internals: the chat packet.
package net.minecraft.server.v1_14_R1;

public class PacketPlayOutChat {

    public final IChatBaseComponent component;
    public final byte position;

    public PacketPlayOutChat(IChatBaseComponent component) {
        this.component = component;
        this.position = 0;
    }

    @Override
    public String toString() {
        String text = component == null ? null : component.getText();
        return (position == 2 ? "ACTIONBAR " : "CHAT ") + text;
    }
}
