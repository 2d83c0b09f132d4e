/*
 * Runs one full pass end to end. It starts a BackendServer, grants SEND_SMS, queues the unsent
 * list from -Dunsent (default "[]") and delivers the -Dmessage data message (default a heartbeat
 * ping). It then prints the message, every SMS sent, every request the backend received, and the
 * connection left in the preferences.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;


import app.work.WorkRequestUtils;

import com.agmk.practismart.practi_smart.model.ServerConnection;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * The start, as README's start command runs it: the host hands one data message (-Dmessage=key=value&...) to the
 * push service, with the backend stand-in on this machine as the saved connection (-Dunsent: the list it queues).
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayRunner {

    @Test
    public void run() throws Exception {
        BackendServer backend = new BackendServer();
        // Without this grant RecordingSmsManager throws SecurityException, and sendSms records a
        // failed status instead of an SMS.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        // Queued before delivery, so the list is already there for any unsent-list request the
        // message leads to.
        backend.queueUnsentSms(System.getProperty("unsent", "[]"));
        Map<String, String> data = DeviceHost.deliver(backend, System.getProperty("message", "topic=heartbeat&type=ping"));
        // Stopped only after deliver returns, and deliver returns only once settle finds
        // everything quiet.
        backend.stop();

        System.out.println("== message: " + data);
        DeviceHost.SENT.forEach(sms -> System.out.println("== SMS sent: " + sms));
        backend.requests.forEach(request -> System.out.println("== backend got: " + request));
        Context context = RuntimeEnvironment.getApplication();
        // Read back through getConnection, so this prints what is stored in the preferences rather
        // than the object deliver built.
        ServerConnection saved = WorkRequestUtils.getConnection(context);
        System.out.println("== saved connection: serverName=" + saved.serverName + " serverPort=" + saved.serverPort
                + " smsPort=" + saved.smsPort + " emailAddress=" + saved.emailAddress + " regId=" + saved.regId
                + " numberOfSMSesSentToday=" + saved.numberOfSMSesSentToday + " isConnectionAlive=" + saved.isConnectionAlive
                + " lastCommunicationAt=" + saved.lastCommunicationAt);
    }
}
