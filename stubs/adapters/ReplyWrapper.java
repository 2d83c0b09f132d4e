// Stand-in for the UI engine's reply adapter: hands the decoded reply on.
package adapters;

import channels.ReplyCallback;

import keyboard.HandledReply;

public class ReplyWrapper implements ReplyCallback {
    private final HandledReply next;

    public ReplyWrapper(int variant, HandledReply next) {
        this.next = next;
    }

    @Override
    public void reply(Object message) {
        next.reply(message);
    }
}
