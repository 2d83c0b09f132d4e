// Stand-in for the UI engine's reply to a message that a handler got.
package engine;

import java.nio.ByteBuffer;

public interface IncomingReply {
    void send(ByteBuffer reply);
}
