/*
 * Turns each incoming push data message into NotificationData, picks a mode from its topic, and
 * starts a new SmsSendingThread with the saved server connection. The push callback itself does no
 * network or SMS work; all of that happens on the started thread.
 */
package app.notification;

import android.util.Log;

import app.sms.SmsSendingThread;
import app.work.WorkRequestUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/** The start: the push service hands each data message here, and a thread runs it in the mode its topic names. */
public class PsFCMService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Log.d("PsFCMService.onMessageReceived", "topic = " + data.get("topic") + " type = " + data.get("type"));
        NotificationData nData = new NotificationData();
        nData.body = data.get("body");
        nData.phoneNumber = data.get("phoneNumber");
        nData.type = data.get("type");
        nData.emailAddress = data.get("emailAddress");
        nData.registrationId = data.get("registrationId");
        nData.guid = data.get("guid");
        // A missing logNum stays null, but a present non-numeric one throws NumberFormatException
        // here, before any thread starts.
        nData.logNum = data.get("logNum") == null ? null : Long.valueOf(data.get("logNum"));
        String topic = data.get("topic");
        // chat maps to 0, heartbeat to 1 and sms to 2; any other topic, or none at all, gives 3.
        int mode = "chat".equals(topic) ? 0 : "heartbeat".equals(topic) ? 1 : "sms".equals(topic) ? 2 : 3;
        new SmsSendingThread(nData, getApplicationContext(), WorkRequestUtils.getConnection(this), mode).start();
    }
}
