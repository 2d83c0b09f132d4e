/*
 * Handles SMS result broadcasts. For SMS_SENT and SMS_DELIVERED it looks up the guid extra in
 * SmsCallbacks.PENDING and forwards the action, result code and segment to that callback.
 */
package com.agmk.practismart.practi_smart.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.sms.SmsSentCallback;
import app.util.SmsCallbacks;

/** Result of SMS sent by this phone: a chat SMS's result is logged, a resent SMS's parts go to its callback. */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("SmsReceiver.onReceive", "action = " + action + " result = " + getResultCode());
        if ("SMS_SENT".equals(action) || "SMS_DELIVERED".equals(action)) {
            String guid = intent.getStringExtra("guid");
            // With a missing guid, or one not in PENDING, only the log line above is written. The
            // null check is needed because ConcurrentHashMap.get(null) throws.
            SmsSentCallback callback = guid == null ? null : SmsCallbacks.PENDING.get(guid);
            if (callback != null) {
                // A missing segment extra reads as 0, the first part.
                callback.onResult(guid, action, getResultCode(), intent.getIntExtra("segment", 0));
            }
        }
    }
}
