/*
 * Sends a batch of SMS one at a time and, right after each send, posts that SMS with its status to
 * the server's sent-result path. Sends and reports follow list order, and an empty list sends and
 * reports nothing.
 */
package app.callback;

import android.content.Context;
import android.util.Log;

import app.sms.SmsSendingThread;

import com.agmk.practismart.practi_smart.model.SmsToMobile;

import java.util.List;

/** Callback of the unsent-SMS list (tag 11): sends each SMS and reports its result to the server. */
public final class UnsentSmsCallback {
    public final int tag;
    public final SmsSendingThread thread;

    public UnsentSmsCallback(int tag, SmsSendingThread thread) {
        this.tag = tag;
        this.thread = thread;
    }

    /**
     * sendSms sets status to "Sent" or "Failed: ..." before sendTokenToServer reads it, so each
     * report carries the outcome of its own send.
     */
    public void processUnsentSms(List<SmsToMobile> smses, Context context, String serverName, int serverPort,
            String email, String regId) {
        for (SmsToMobile sms : smses) {
            sms.sendSms(null);
            Log.d("UnsentSmsCallback.processUnsentSms", "sent " + sms);
            sms.sendTokenToServer(context, serverName, serverPort, email, regId, "/sms/smsSentResult", new s.d_2(13, thread));
        }
    }
}
