/*
 * Replaces SmsManager with a recording shadow, so an SMS sent in a test adds a line to SENT and
 * queues its intents instead of reaching a radio. deliver saves a connection pointing at the local
 * backend, passes a parsed data message to PsFCMService and calls settle. settle keeps idling the
 * main looper and firing queued intents with RESULT_OK until the background work has been quiet
 * for half a second. SENT keeps growing across calls, since nothing here clears it.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.SmsManager;


import app.notification.PsFCMService;
import app.sms.SmsSendingThread;
import app.work.WorkRequestUtils;

import com.agmk.practismart.practi_smart.model.ServerConnection;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import server.BackendServer;

/** Plays the device's and the host's part for the runner and the tests: records every SMS, fires its intents, waits for the jobs. */
public final class DeviceHost {
    /** Each SMS that SmsManager sent, as "number: part | part". */
    public static final List<String> SENT = new ArrayList<>();
    /**
     * record fills this under the RecordingSmsManager class lock, and settle drains it under the
     * same lock.
     */
    private static final List<PendingIntent> INTENTS = new ArrayList<>();

    @Implements(SmsManager.class)
    public static class RecordingSmsManager extends ShadowSmsManager {
        @Implementation
        @Override
        protected void sendTextMessage(String to, String sc, String text, PendingIntent sent, PendingIntent delivered) {
            // A null sent intent adds nothing to fire, and the delivery intent is never recorded.
            record(to, List.of(text), sent == null ? List.of() : List.of(sent));
        }

        @Implementation
        @Override
        protected void sendMultipartTextMessage(String to, String sc, ArrayList<String> parts,
                ArrayList<PendingIntent> sent, ArrayList<PendingIntent> delivered) {
            // Sent intents come before delivered ones, so settle fires every part's sent result
            // before any delivery result.
            List<PendingIntent> intents = new ArrayList<>(sent);
            intents.addAll(delivered);
            record(to, parts, intents);
        }

        // A phone with one SIM: splitting a message into parts asks for it.
        @Implementation
        protected int getSubscriptionId() {
            return 1;
        }

        // Like the phone, refuses to send for an app that lacks the SMS permission.
        private static synchronized void record(String to, List<String> parts, List<PendingIntent> intents) {
            if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Sending SMS message: the app lacks " + Manifest.permission.SEND_SMS);
            }
            // Example: "555" with the parts "ab" and "cd" is recorded as "555: ab | cd".
            SENT.add(to + ": " + String.join(" | ", parts));
            INTENTS.addAll(intents);
        }
    }

    /** Saves the backend as the connection, hands the data message (key=value&...) to the start service and settles. */
    public static Map<String, String> deliver(BackendServer backend, String message) throws Exception {
        // Example: "topic=sms&body=a=b&flag" gives topic=sms, body="a=b" (the limit of 2 keeps
        // later '=' signs) and flag="". Values are not URL-decoded, and a '&' inside a value
        // starts a new pair. LinkedHashMap keeps the keys in message order for printing.
        Map<String, String> data = new LinkedHashMap<>();
        for (String pair : message.split("&")) {
            String[] keyValue = pair.split("=", 2);
            data.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        ServerConnection connection = new ServerConnection();
        // Both ports point at the one backend, so web-server and SMS-server requests both reach
        // it.
        connection.serverName = "127.0.0.1";
        connection.serverPort = backend.port();
        connection.smsPort = backend.port();
        // emailAddress and registrationId from the message, when present, become the saved
        // connection's values, so request bodies carry them.
        connection.emailAddress = data.getOrDefault("emailAddress", "gateway@localhost");
        connection.regId = data.getOrDefault("registrationId", "gateway-reg-id");
        WorkRequestUtils.saveConnection(RuntimeEnvironment.getApplication(), connection);
        // The connection must be saved first, because onMessageReceived reads it when it builds
        // the thread.
        Robolectric.buildService(PsFCMService.class).create().get().onMessageReceived(new RemoteMessage(data));
        settle(backend);
        return data;
    }

    /** Idles the main looper and fires the sent and delivered intents with RESULT_OK until the thread and its requests are done. */
    public static void settle(BackendServer backend) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The loop ends only after 500 ms pass without the window being reset.
        long quietSince = System.currentTimeMillis();
        int seen = -1;
        while (System.currentTimeMillis() - quietSince < 500) {
            shadowOf(Looper.getMainLooper()).idle();
            List<PendingIntent> fire;
            // Copying the list and clearing it under the lock lets the sending thread keep adding
            // intents while these fire.
            synchronized (RecordingSmsManager.class) {
                fire = new ArrayList<>(INTENTS);
                INTENTS.clear();
            }
            for (PendingIntent intent : fire) {
                intent.send(context, Activity.RESULT_OK, null);
            }
            // Work counts as running while any SmsSendingThread exists, or any thread named
            // "request".
            boolean running = Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t instanceof SmsSendingThread || "request".equals(t.getName()));
            int now = backend.requests.size() + SENT.size();
            // A running thread, a new backend request or SMS, or any fired intent restarts the
            // window. For example, an intent fired at time t moves the earliest exit to t + 500
            // ms.
            if (running || now != seen || !fire.isEmpty()) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
            // Sleeping 50 ms between rounds gives background threads time to run, so a quiet
            // window takes about ten empty rounds.
            Thread.sleep(50);
        }
    }
}
