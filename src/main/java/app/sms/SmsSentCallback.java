/*
 * Turns the sent and delivered broadcasts for the parts of one SMS into status reports.
 * SmsReceiver finds this callback in SmsCallbacks.PENDING by guid and calls onResult, which posts
 * a status through the thread's saved connection.
 */
package app.sms;

import android.app.Activity;
import android.telephony.SmsManager;

import app.util.SmsCallbacks;

import com.agmk.practismart.practi_smart.model.ServerConnection;
import com.agmk.practismart.practi_smart.model.SmsToMobile;

/** Reports each sent and delivered part of a resent SMS to the server, and forgets its guid after the last part. */
public final class SmsSentCallback {
    private final SmsSendingThread thread;
    private final SmsToMobile sms;
    private final Long logNum;

    public SmsSentCallback(SmsSendingThread thread, SmsToMobile sms, Long logNum) {
        this.thread = thread;
        this.sms = sms;
        this.logNum = logNum;
    }

    public void onResult(String guid, String action, int resultCode, int segment) {
        // Recomputes the part count from the message text on every call, so "part n/m" matches the
        // way SmsManager splits the text.
        int parts = SmsManager.getDefault().divideMessage(sms.message).size();
        // A non-OK result code wins over the action. For example, a RESULT_OK delivered broadcast
        // for segment 1 of a two-part message gives "Delivered part 2/2".
        String outcome = resultCode != Activity.RESULT_OK ? "Failed " + resultCode : "SMS_SENT".equals(action) ? "Sent" : "Delivered";
        sms.status = outcome + " part " + (segment + 1) + "/" + parts;
        sms.logId = logNum;
        ServerConnection params = thread.params;
        sms.sendTokenToServer(thread.context, params.serverName, params.serverPort, params.emailAddress, params.regId,
                "/sms/smsSentResult", new s.d_2(13, thread));
        // Only the last part's delivery removes the guid. Sent results and earlier parts keep it,
        // so later broadcasts still find this callback.
        if ("SMS_DELIVERED".equals(action) && segment == parts - 1) {
            SmsCallbacks.PENDING.remove(guid);
        }
    }
}
