// Stand-in for the v1_8_R3 server internals: the title packet.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle {

    public enum EnumTitleAction { TITLE, SUBTITLE, TIMES, CLEAR, RESET }

    public final EnumTitleAction action;
    public final IChatBaseComponent text;
    public final int fadeIn;
    public final int stay;
    public final int fadeOut;

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
        this(action, text, -1, -1, -1);
    }

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
        this.action = action;
        this.text = text;
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    @Override
    public String toString() {
        // Only this stub gives title packets a readable text form; the server's packet keeps the
        // default from Object.
        if (action == EnumTitleAction.TIMES) {
            return action.name() + " " + fadeIn + "/" + stay + "/" + fadeOut;
        }
        return text == null ? action.name() : action.name() + " " + text.getText();
    }
}
