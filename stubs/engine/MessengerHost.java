// Stand-in for the UI engine's binary messenger: hands each message to the handler registered for its channel.
package engine;

import channels.BinaryHandler;
import channels.BinaryReply;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class MessengerHost {
    private final Map<String, BinaryHandler> handlers = new HashMap<>();

    public void setMessageHandler(String channel, BinaryHandler handler) {
        handlers.put(channel, handler);
    }

    public void send(String channel, ByteBuffer message, BinaryReply reply) {
        try {
            handlers.get(channel).onMessage(message, reply);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
