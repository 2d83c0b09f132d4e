/*
 * Holds one MessageChannel in a final field that is set once by the constructor.
 */
package app.store;

import messaging.MessageChannel;

// The channel whose codec PreferenceStore.reply encodes its answers with.
public final class ChannelBinding {
    public final MessageChannel channel;

    public ChannelBinding(MessageChannel channel) {
        this.channel = channel;
    }
}
