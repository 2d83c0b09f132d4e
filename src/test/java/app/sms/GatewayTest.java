/*
 * Drives the SMS gateway end to end: each test hands a push payload, written as a query string, to
 * DeviceHost.deliver together with a fresh BackendServer. It then counts the POST requests that
 * server recorded and reads what the device sent and saved. The helper got counts recorded
 * requests for one path that contain a given fragment, and saved reads the ServerConnection kept
 * in the app's preferences. setUp grants SEND_SMS and empties the shared SENT and LOG lists so
 * that results from one test never leak into the next, and tearDown stops the server.
 */
package app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import app.DeviceHost;
import app.diagnostics.LogEntry;
import app.notification.PsFCMService;
import app.store.RequestHelper;
import app.ui.TaggedWrapper;
import app.util.SmsCallbacks;
import app.util.ToolsFunctions;
import app.work.WorkRequestUtils;

import com.agmk.practismart.practi_smart.model.ServerConnection;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.BackendServer;

/** Each job of the SMS thread, run from the start service against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GatewayTest {
    /**
     * Recreated for every test, so its list of recorded requests starts empty and the exact counts
     * from got hold per test.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer();
        // The sending paths need SEND_SMS; the last test denies it to check how a failed send is
        // reported.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        // SENT and LOG are static lists, so they must be cleared here or entries from earlier
        // tests would break the exact size and equality checks below.
        DeviceHost.SENT.clear();
        ToolsFunctions.LOG.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The prefix includes the trailing space after the path, so a path never matches a longer one
     * that starts the same way. An empty part counts every POST to the path; for example,
     * got("/sms/getUnsentSmsList", "") returning 2 means two fetches were made.
     */
    private int got(String path, String part) {
        return (int) backend.requests.stream().filter(r -> r.startsWith("POST " + path + " ") && r.contains(part)).count();
    }

    /**
     * Reads the connection back through WorkRequestUtils on every call, so assertions see what was
     * persisted and not an object the test holds.
     */
    private ServerConnection saved() {
        return WorkRequestUtils.getConnection(RuntimeEnvironment.getApplication());
    }

    @Test
    public void heartbeatFromWebServerIsAcknowledgedAndTimeSaved() throws Exception {
        // A ping carrying an email address and a registration id; the acknowledgement must carry
        // HQ-Acknowledged and echo the registration id as regID.
        DeviceHost.deliver(backend, "topic=heartbeat&type=ping&emailAddress=a@b.c&registrationId=r1");
        assertEquals(1, got("/fcmMessage/psHeartbeatAck", "\"message\":\"HQ-Acknowledged\""));
        assertEquals(1, got("/fcmMessage/psHeartbeatAck", "\"regID\":\"r1\""));
        // The time of last contact is saved, but this ping leaves isConnectionAlive false; only
        // the count heartbeat in the next test sets it.
        assertTrue(saved().lastCommunicationAt > 0);
        assertFalse(saved().isConnectionAlive);
        // The sender's email address must not reach any Android log line.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("a@b.c")));
    }

    @Test
    public void heartbeatFromSmsServerSavesCountOnlyWhenAnswered() throws Exception {
        // The count travels in body; 17 is stored only because the acknowledgement reached the
        // server, and that also marks the connection alive.
        DeviceHost.deliver(backend, "topic=heartbeat&type=numberOfSmsSentToday&body=17");
        assertEquals(1, got("/fcmMessage/heartbeatAck", "smsClinic-Acknowledged"));
        assertEquals(17, saved().numberOfSMSesSentToday);
        assertTrue(saved().isConnectionAlive);

        Context context = RuntimeEnvironment.getApplication();
        // Clearing the stored connection and stopping the server makes the next acknowledgement
        // fail, so 18 is never saved: the count stays at 0 and the connection is not alive.
        context.getSharedPreferences("ServerConnection", Context.MODE_PRIVATE).edit().clear().commit();
        backend.stop();
        DeviceHost.deliver(backend, "topic=heartbeat&type=numberOfSmsSentToday&body=18");
        assertEquals(0, saved().numberOfSMSesSentToday);
        assertFalse(saved().isConnectionAlive);
        // The failed acknowledgement is written to the app's own log with exactly this wording.
        assertTrue(ToolsFunctions.LOG.stream().anyMatch(e -> e.message.contains("Error sending heatbeat acknoledgement")));
        // Neither the gateway's account nor its registration id may reach the Android log.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("gateway@localhost") || log.msg.contains("gateway-reg-id")));

        // The backend on port 443 is asked over TLS.
        Thread ack = new Thread(() -> {
            try {
                // Called directly with port 443 only to see which URL gets built; the request's
                // outcome does not matter, so its exceptions are dropped.
                new RequestHelper("a@b.c", 4, "r1").sendHeartbeatAck(443, context, "localhost");
            } catch (ExecutionException | InterruptedException ignored) {
            }
        });
        ack.start();
        // The call runs on its own thread while the main looper keeps draining, in case the call
        // waits on work posted there; a plain join could then never return.
        while (ack.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            ack.join(50);
        }
        // Only the logged URL is checked: port 443 must give an https address.
        assertTrue(ShadowLog.getLogsForTag("Heartbeat:acknoledageHeartBeatToClinic").stream().anyMatch(log -> log.msg.contains("https://localhost:443/")));
    }

    @Test
    public void verificationCodeGoesToServerAndBadInputIsReported() throws Exception {
        // A login code goes to the server's verification endpoint and is not sent as an SMS, as
        // the empty SENT list at the end shows.
        DeviceHost.deliver(backend, "topic=code&type=login&phoneNumber=5550&body=Code 1234&logNum=5");
        assertEquals(1, got("/sms/sendVerificationCode", "\"message\":\"Code 1234\""));
        // A phone number of a single space is rejected and reported as an error event with this
        // status message.
        DeviceHost.deliver(backend, "topic=code&type=login&phoneNumber= &body=Code&logNum=6");
        assertEquals(1, got("/errorActivityLog/newLogEvent", "\"statusMessage\":\"Invalid phone number\""));
        // A body of only a space and a tab counts as blank.
        DeviceHost.deliver(backend, "topic=code&type=login&phoneNumber=5550&body= \t&logNum=7");
        assertEquals(1, got("/errorActivityLog/newLogEvent", "\"statusMessage\":\"Message is blank. nothing to send.\""));
        // Still exactly one verification request: neither bad input reached that endpoint.
        assertEquals(1, got("/sms/sendVerificationCode", ""));
        assertTrue(DeviceHost.SENT.isEmpty());
    }

    @Test
    public void errorReportsKeepTag12FailuresInTheAppLog() {
        // With tag 13 nothing reaches the app log; with tag 12 the same error does.
        new TaggedWrapper(13, (Object) null).o(new l2.q_2("refused", null));
        assertTrue(ToolsFunctions.LOG.isEmpty());
        new TaggedWrapper(12, (Object) null).o(new l2.q_2("refused", null));
        List<LogEntry> log = ToolsFunctions.LOG;
        // The error under tag 12 leaves three entries, and the last one, index 2, carries the
        // error-log tag and the error text.
        assertEquals(3, log.size());
        assertEquals("PsErrorActivityLog.sendNewLogEventToPsServer.onErrorResponse", log.get(2).tag);
        assertTrue(log.get(2).message.contains("Error = refused"));
        // The fourth entry, index 3, must end with the string passed.
        new TaggedWrapper(12, (Object) null).f("lost");
        assertTrue(log.get(3).message.endsWith("lost"));
    }

    @Test
    public void chatMessageIsSentAndItsResultPosted() throws Exception {
        // The chat is sent as a single SMS, recorded as "number: body", and its result is posted
        // with status Sent.
        DeviceHost.deliver(backend, "topic=chat&phoneNumber=5551234&body=Hello&emailAddress=a@b.c&registrationId=r1");
        assertEquals(List.of("5551234: Hello"), DeviceHost.SENT);
        assertEquals(1, got("/lead/smsSentResultChat", "\"status\":\"Sent\""));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("a@b.c")));
    }

    @Test
    public void unsentSmsFromWebServerAreSentAndReported() throws Exception {
        // With nothing queued, the notification sends nothing but still fetches the list once.
        DeviceHost.deliver(backend, "topic=sms&type=psNewSms");
        assertTrue(DeviceHost.SENT.isEmpty());
        // Two queued messages are then fetched and sent in queue order.
        backend.queueUnsentSms("[{\"phoneNumber\":\"555\",\"message\":\"one\",\"smsId\":1,\"logId\":7},"
                + "{\"phoneNumber\":\"556\",\"message\":\"two\",\"smsId\":2,\"logId\":8}]");
        DeviceHost.deliver(backend, "topic=sms&type=psNewSms");
        assertEquals(List.of("555: one", "556: two"), DeviceHost.SENT);
        assertEquals(1, got("/sms/smsSentResult", "\"smsId\":2"));
        // Two fetches in all, one for each notification.
        assertEquals(2, got("/sms/getUnsentSmsList", ""));
    }

    @Test
    public void newSmsFromSmsServerAreSentAndReported() throws Exception {
        backend.queueUnsentSms("[{\"phoneNumber\":\"557\",\"message\":\"three\",\"smsId\":3,\"logId\":9}]");
        // The notification type from the SMS server takes the same path of fetching, sending and
        // reporting.
        DeviceHost.deliver(backend, "topic=sms&type=NewSms");
        assertEquals(List.of("557: three"), DeviceHost.SENT);
        assertEquals(1, got("/sms/smsSentResult", "\"smsId\":3"));
    }

    @Test
    public void resendIsSentInPartsAndEachPartReported() throws Exception {
        // The 200-character body is split at 153 characters, so SENT holds one entry with both
        // parts joined by " | ": 153 x, then 47 x.
        String body = "x".repeat(200);
        DeviceHost.deliver(backend, "topic=sms&type=resend&phoneNumber=5559&guid=g1&logNum=42&body=" + body);
        assertEquals(List.of("5559: " + body.substring(0, 153) + " | " + body.substring(153)), DeviceHost.SENT);
        // Sent and delivered results are posted per part and labelled "part n/m", with the slash
        // escaped as \/ in the JSON. Two parts give four results, all carrying logNum 42 as logId.
        assertEquals(1, got("/sms/smsSentResult", "Sent part 2\\/2"));
        assertEquals(1, got("/sms/smsSentResult", "Delivered part 1\\/2"));
        assertEquals(4, got("/sms/smsSentResult", "\"logId\":42"));
        // Once every part has its result, the guid's entry is gone from SmsCallbacks.PENDING.
        assertFalse(SmsCallbacks.PENDING.containsKey("g1"));

        // A blank resend body is reported as an error event and nothing is sent.
        DeviceHost.deliver(backend, "topic=sms&type=resend&phoneNumber=5559&guid=g2&logNum=43&body= ");
        assertEquals(1, got("/errorActivityLog/newLogEvent", "Message is blank. nothing to send."));
        // Type resendSms sends nothing: SENT still holds only the first message.
        DeviceHost.deliver(backend, "topic=sms&type=resendSms&phoneNumber=5559&guid=g3&body=hi");
        assertEquals(1, DeviceHost.SENT.size());

        // Two resends sent before either's results come back: each result reaches its own message.
        PsFCMService service = Robolectric.buildService(PsFCMService.class).create().get();
        // onMessageReceived is called directly on the built service rather than through
        // DeviceHost, so the test polls SENT until both messages are out and then calls
        // DeviceHost.settle before counting.
        service.onMessageReceived(new RemoteMessage(Map.of("topic", "sms", "type", "resend", "phoneNumber", "5551", "guid", "g4", "logNum", "44", "body", "first")));
        service.onMessageReceived(new RemoteMessage(Map.of("topic", "sms", "type", "resend", "phoneNumber", "5552", "guid", "g5", "logNum", "45", "body", "second")));
        while (DeviceHost.SENT.size() < 3) {
            Thread.sleep(10);
        }
        DeviceHost.settle(backend);
        // Each single-part message gets one sent result and one delivered result under its own
        // logId, so 2 each.
        assertEquals(2, got("/sms/smsSentResult", "\"logId\":44"));
        assertEquals(2, got("/sms/smsSentResult", "\"logId\":45"));

        // With SEND_SMS denied, the resend's only result is Failed -2 for part 1 of 1, and the
        // guid still leaves PENDING.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.SEND_SMS);
        DeviceHost.deliver(backend, "topic=sms&type=resend&phoneNumber=5553&guid=g6&logNum=46&body=third");
        assertEquals(1, got("/sms/smsSentResult", "\"status\":\"Failed -2 part 1\\/1\""));
        assertFalse(SmsCallbacks.PENDING.containsKey("g6"));
    }
}
