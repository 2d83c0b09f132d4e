/*
 * Maps guids to their callbacks. ConcurrentHashMap rejects null keys, which is why SmsReceiver
 * checks guid before calling get.
 */
package app.util;

import app.sms.SmsSentCallback;

import java.util.concurrent.ConcurrentHashMap;

/** Callbacks of SMS being sent, by the guid their sent and delivered intents carry. */
public final class SmsCallbacks {
    public static final ConcurrentHashMap<String, SmsSentCallback> PENDING = new ConcurrentHashMap<>();
}
