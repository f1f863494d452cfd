// Stand-in for the v1_8_R3 server internals: a player's connection.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {

    public final List<Object> sent = new ArrayList<>();

    /**
     * Only records the packet, where the server sends it to the client.
     */
    public void sendPacket(Object packet) {
        sent.add(packet);
    }
}
