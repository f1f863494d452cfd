// Stand-in for the v1_9_R1 server internals: a chat text component, read as in v1_8_R3.
package net.minecraft.server.v1_9_R1;

public interface IChatBaseComponent extends net.minecraft.server.v1_8_R3.IChatBaseComponent {

    public static class ChatSerializer {

        public static IChatBaseComponent a(String json) {
            final String text = net.minecraft.server.v1_8_R3.IChatBaseComponent.ChatSerializer.a(json).getText();
            return () -> text;
        }
    }
}
