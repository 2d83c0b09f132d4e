// Stand-in for the UI engine's key event reply: tells the callback whether the reply says handled.
package keyboard;

import channels.ReplyCallback;

import org.json.JSONObject;

import support.KeyHandledCallback;

public class HandledReply implements ReplyCallback {
    private final KeyHandledCallback callback;

    public HandledReply(KeyHandledCallback callback) {
        this.callback = callback;
    }

    @Override
    public void reply(Object message) {
        callback.onHandled(((JSONObject) message).optBoolean("handled"));
    }
}
