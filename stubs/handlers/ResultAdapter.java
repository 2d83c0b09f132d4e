// Stand-in for the UI engine's method call result: encodes the answer with the channel's codec and sends it back.
package handlers;

import app.store.PreferenceStore;

import channels.CallChannel;
import channels.StandardCodec;

import engine.IncomingReply;

import java.util.Collections;

public class ResultAdapter {
    private final StandardCodec codec;
    private final IncomingReply reply;

    // store is the channel's message handler: its lock is the CallChannel.
    public ResultAdapter(PreferenceStore store, int variant, IncomingReply reply) {
        this.codec = ((CallChannel) store.lock).codec;
        this.reply = reply;
    }

    public void success(Object result) {
        reply.send(codec.encodeSuccess(result));
    }

    public void notImplemented() {
        reply.send(codec.encodeMessage(Collections.emptyMap()));
    }
}
