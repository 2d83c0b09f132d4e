// Stand-in for the UI engine's message channel: only what this app calls.
package messaging;

import channels.MessageCodec;
import channels.ReplyCallback;

import engine.MessengerHost;

public class MessageChannel {
    private final MessengerHost messenger;
    private final String name;
    public final MessageCodec codec;

    public MessageChannel(MessengerHost messenger, String name, MessageCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, ReplyCallback callback) {
        messenger.send(name, codec.encodeMessage(message), reply -> callback.reply(codec.decodeMessage(reply)));
    }
}
