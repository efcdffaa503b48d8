/*
 * Sends a client payload straight to its server receiver after round-tripping it through its
 * registered codec.
 */
package net.fabricmc.fabric.api.networking.v1;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

// Stand-in for Fabric API's ServerPlayNetworking and the connection: a client's payload goes as bytes through its codec.
public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

    public record Context(class_3222 player) {}

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) { RECEIVERS.put(id, handler); }

    @SuppressWarnings("unchecked")
    public static void clientSends(class_3222 player, class_8710 payload) {
        var codec = (class_9139<class_9129, class_8710>) PayloadTypeRegistry.codecs.get(payload.method_56479());
        var bytes = ByteBuffer.allocate(1024);
        codec.encoder().accept(payload, new class_9129(bytes));
        var received = codec.decoder().apply(new class_9129(bytes.flip()));
        ((PlayPayloadHandler<class_8710>) RECEIVERS.get(received.method_56479())).receive(received, new Context(player));
    }
}
