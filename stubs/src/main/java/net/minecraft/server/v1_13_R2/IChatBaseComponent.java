// Stand-in for the v1_13_R2 server internals: a chat text component.
package net.minecraft.server.v1_13_R2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public interface IChatBaseComponent {

    String getText();

    public static class ChatSerializer {

        public static IChatBaseComponent a(String json) {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            JsonElement text = object.get("text");
            final String value = text == null ? "" : text.getAsString();
            return () -> value;
        }
    }
}
