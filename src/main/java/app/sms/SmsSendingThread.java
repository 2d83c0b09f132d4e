package app.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.util.Log;

import app.callback.UnsentSmsCallback;
import app.diagnostics.LogEntry;
import app.log.ExceptionLogger;
import app.network.RequestQueueProvider;
import app.notification.NotificationData;
import app.store.RequestHelper;
import app.util.ConnectionSetup;
import app.util.SmsCallbacks;
import app.util.ToolsFunctions;
import app.work.WorkRequestUtils;

import com.agmk.practismart.practi_smart.model.ErrorActivityLog;
import com.agmk.practismart.practi_smart.model.HeartbeatAckRequest;
import com.agmk.practismart.practi_smart.model.ServerConnection;
import com.agmk.practismart.practi_smart.model.SmsSentResult;
import com.agmk.practismart.practi_smart.model.SmsToMobile;
import com.agmk.practismart.practi_smart.model.SmsToMobileDaoList;
import com.agmk.practismart.practi_smart.model.UnsentSmsListener;
import com.agmk.practismart.practi_smart.model.UnsentSmsRequest;
import com.agmk.practismart.practi_smart.receiver.SmsReceiver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import l2.m_2;

import org.json.JSONObject;

/**
 * Handles one notification per thread. The mode picks the flow: 0, 1 and 2 have their own
 * branches, and any other value sends a verification code.
 */
public final class SmsSendingThread extends Thread {

    public final NotificationData message;
    public final Context context;
    public final ServerConnection params;
    public final int mode;

    public SmsSendingThread(NotificationData message, Context context, ServerConnection params, int mode) {
        super();
        this.mode = mode;
        this.context = context;
        this.params = params;
        this.message = message;
    }

    /**
     * Reports errorMessage to the server together with this notification's body, phone number and
     * log number.
     */
    public final void sendFallbackMessage(String errorMessage) {
        NotificationData nData = message;
        ServerConnection params1 = params;
        ErrorActivityLog errorActivityLog = new ErrorActivityLog(nData.body, params1.regId, "", "");
        errorActivityLog.phoneNumber = nData.phoneNumber;
        errorActivityLog.errorActivityLogNum = nData.logNum;
        errorActivityLog.statusMessage = errorMessage;
        errorActivityLog.sendErrorLog(params1.serverPort, context, params1.serverName, params1.emailAddress, params1.regId);
    }

    @Override
    public final void run() {
        ErrorActivityLog errorActivityLog;
        NotificationData nData = message;
        ServerConnection params1 = params;
        switch (mode) {
            case 0: {
                Log.d("ChatMessageThread.run", String.valueOf(nData));
                Intent intent = new Intent(context, SmsReceiver.class);
                // Request code 0 and an identical intent mean every call gets the same
                // PendingIntent. Android 12 and later require a mutability flag.
                PendingIntent sentSmsPendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_MUTABLE);

                SmsToMobile smsToMobile = new SmsToMobile();
                smsToMobile.phoneNumber = nData.phoneNumber;
                smsToMobile.message = nData.body;
                smsToMobile.registrationId = nData.registrationId;

                SmsToMobile smsToMobileResult = smsToMobile.sendSms(sentSmsPendingIntent);
                Log.d("ChatMessageThread.run", "SMS sent to mobile phone with result = " + smsToMobileResult);

                s.d_2 processSendSmsResult = new s.d_2(13, this);
                smsToMobileResult.sendTokenToServer(context, params1.serverName, params1.serverPort, params1.emailAddress, params1.regId, "/lead/smsSentResultChat", processSendSmsResult);
                break;
            }
            case 1: {
                long nowLong = Calendar.getInstance().getTimeInMillis();
                // nData.type must not be null here or in mode 2, otherwise equals throws
                // NullPointerException.
                if (nData.type.equals("numberOfSmsSentToday")) {
                    RequestHelper sendHeartbeatSmsClinic = new RequestHelper(params1.emailAddress, 4, params1.regId);
                    try {
                        // The state below is only updated after the acknowledgement call returns
                        // without throwing.
                        sendHeartbeatSmsClinic.sendHeartbeatAck(params1.smsPort, context, params1.serverName);
                        // A non-numeric body throws NumberFormatException, which this catch does
                        // not handle. The thread then ends before the connection is saved.
                        params1.numberOfSMSesSentToday = Integer.parseInt(nData.body);
                        params1.isConnectionAlive = true;
                        params1.lastCommunicationAt = nowLong;
                        Log.d("HeartbeatThread.run", "nowLong ......... = " + nowLong);
                        WorkRequestUtils.saveConnection(context, params1);
                    } catch (ExecutionException | InterruptedException e) {
                        String errorMessage1 = "Error sending heatbeat acknoledgement to smsClinic" + ToolsFunctions.logException(e, "HeartbeatThread.run");
                        ExceptionLogger.log("Exception ......... = ", errorMessage1, "HeartbeatThread.run", "ExportLogThread.run", errorMessage1);
                    }
                } else {
                    Log.d("HeartbeatThread.run", "nowLong ......... = " + nowLong);

                    RequestHelper sendHeartbeatPractismart = new RequestHelper(nData.emailAddress, 4, nData.registrationId);
                    synchronized (sendHeartbeatPractismart) {
                        ConnectionSetup.init();
                        m_2 requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
                        String url = ToolsFunctions.getScheme(params1.serverPort) + "://" + params1.serverName + ":" + params1.serverPort + "/fcmMessage/psHeartbeatAck";
                        JSONObject object = sendHeartbeatPractismart.buildHeartbeatPayload("HQ");
                        Log.d("Heartbeat.acknoledageHeartBeatToPractismart", "url = " + url);
                        try {
                            HeartbeatAckRequest request = new HeartbeatAckRequest(sendHeartbeatPractismart,
                                    url, object, new z.c_2(4), new s.d_2(10, sendHeartbeatPractismart));
                            request.q = new l2.e_2(1500);
                            requestQueue.a(request);
                        } catch (Exception e) {
                            String errorMessage1 = "Exception before sending request" + e.getMessage();
                            Log.e("Heartbeat", errorMessage1);
                            ToolsFunctions.saveLog(new LogEntry("Heartbeat:acknoledageHeartBeatToPractismart", errorMessage1));
                        }
                    }
                    // The request is only queued, so this records when the acknowledgement was
                    // sent, not when it succeeded. It is saved even if queuing threw.
                    params1.lastCommunicationAt = nowLong;
                    WorkRequestUtils.saveConnection(context, params1);
                }
                break;
            }
            case 2: {
                if (nData.type.equals("NewSms")) {
                    // This is a shared instance, so these fields stay set for any later user of
                    // the same list.
                    SmsToMobileDaoList list = SmsToMobileDaoList.getInstance(context);
                    list.serverName = params1.serverName;
                    list.serverPort = params1.smsPort;
                    list.emailAddress = params1.emailAddress;
                    list.regId = params1.regId;
                    list.context = context;
                    try {
                        list.processUnsentSms(nData.type);
                    } catch (Exception e3) {
                        String errorMessage1 = "OutgoingSmsThread:processOutgoingFromSmsClinic";
                        errorMessage1 = ToolsFunctions.logException(e3, errorMessage1);
                    }
                } else if (nData.type.equals("resendSms")) {
                    // Accepted, but nothing is done beyond logging.
                    Log.d("OutgoingSmsThread.run", "Not implemented");
                } else if (nData.type.equals("psNewSms")) {
                    UnsentSmsCallback processUnsentSms = new UnsentSmsCallback(11, this);
                    SmsToMobile smsToMobile = new SmsToMobile();
                    synchronized (smsToMobile) {
                        ConnectionSetup.init();
                        m_2 requestQueue = RequestQueueProvider.getInstance(context).getRequestQueue();
                        String url = ToolsFunctions.getScheme(params1.serverPort) + "://" + params1.serverName + ":" + params1.serverPort + "/sms/getUnsentSmsList";
                        Log.d("PsSmsToMobileDao:getUnsentSmsesFrompsWeb", "url = " + url);
                        UnsentSmsRequest request = new UnsentSmsRequest(url,
                                new UnsentSmsListener(smsToMobile, processUnsentSms, params1.regId, context, params1.serverName, params1.serverPort, params1.emailAddress),
                                new RequestHelper(smsToMobile, processUnsentSms, 5), params1.emailAddress, params1.regId);
                        request.q = new l2.e_2(1500);
                        requestQueue.a(request);
                    }
                } else {
                    String mobileNumber = nData.phoneNumber;
                    String message1 = nData.body;
                    String guid = nData.guid;
                    Long logNum = nData.logNum;
                    Log.d("OutgoingSmsThread.processResendSmsFromPsWeb", "guidMessage = " + guid);
                    // The number is valid once a non-whitespace code point exists. Stepping by
                    // charCount keeps surrogate pairs whole. For example, "" and "  " are invalid
                    // and " 555" is valid. A null number throws NullPointerException.
                    boolean validNumber = false;
                    int position = 0;
                    int length = mobileNumber.length();
                    while (position < length) {
                        int cp = mobileNumber.codePointAt(position);
                        if (Character.isWhitespace(cp)) {
                            position += Character.charCount(cp);
                        } else {
                            validNumber = true;
                            break;
                        }
                    }

                    if (!validNumber) {
                        sendFallbackMessage("Invalid phone number");
                        Log.d("OutgoingSmsThread.processResendSmsFromPsWeb", "Invalid phone number. Return");
                        return;
                    }
                    // Same scan for the body: a message of only whitespace counts as blank and is
                    // reported instead of sent.
                    boolean blank = true;
                    position = 0;
                    length = message1.length();
                    while (position < length) {
                        int cp = message1.codePointAt(position);
                        if (Character.isWhitespace(cp)) {
                            position += Character.charCount(cp);
                        } else {
                            blank = false;
                            break;
                        }
                    }

                    if (blank) {
                        sendFallbackMessage("Message is blank. nothing to send.");
                        Log.d("OutgoingSmsThread.processResendSmsFromPsWeb", "Message is blank. nothing to send. Return");
                        return;
                    }
                    Log.d("OutgoingSmsThread.processResendSmsFromPsWeb", "Send message = " + message1 + " to phone # = " + mobileNumber);
                    // Fields are reset to empty values or 0 before the number and message are
                    // copied in.
                    SmsToMobile smsToMobile = new SmsToMobile(0);
                    smsToMobile.message = "";
                    smsToMobile.phoneNumber = "";
                    smsToMobile.status = "";
                    smsToMobile.smsId = 0L;
                    smsToMobile.registrationId = "";
                    smsToMobile.logId = 0L;
                    smsToMobile.phoneNumber = mobileNumber;
                    smsToMobile.message = message1;

                    // Registered under the guid before sending, so that SMS_SENT and SMS_DELIVERED
                    // broadcasts carrying this guid can be matched to the callback.
                    SmsSentCallback callback = new SmsSentCallback(this, smsToMobile, logNum);
                    SmsCallbacks.PENDING.put(guid, callback);

                    synchronized (smsToMobile) {
                        SmsSentResult sentResult = new SmsSentResult();
                        try {
                            SmsManager manager = SmsManager.getDefault();
                            // A message too long for one SMS is split into several parts. Each
                            // part gets its own sent and delivered intents.
                            ArrayList<String> parts = manager.divideMessage(smsToMobile.message);
                            Instant now = Instant.now();
                            Log.d("SmsToMobileDao:sendSMS",
                                    "send message - " + smsToMobile.message + " to  " + smsToMobile.phoneNumber + " at " + now);
                            ArrayList<PendingIntent> sentIntents = new ArrayList<>();
                            ArrayList<PendingIntent> deliveredIntents = new ArrayList<>();
                            // one sent and one delivered notification per message part
                            for (int segment = 0; segment < parts.size(); segment++) {
                                Intent sentIntent = new Intent("SMS_SENT");
                                sentIntent.putExtra("guid", guid);
                                sentIntent.putExtra("segment", segment);
                                // PendingIntents are matched on action and request code, not on
                                // extras. The guid and segment index as request code keep the parts
                                // of each message distinct, and FLAG_UPDATE_CURRENT replaces the
                                // extras of an existing match.
                                int requestCode = Objects.hash(guid, segment);
                                sentIntents.add(PendingIntent.getBroadcast(context, requestCode, sentIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                                Intent deliveredIntent = new Intent("SMS_DELIVERED");
                                deliveredIntent.putExtra("guid", guid);
                                deliveredIntent.putExtra("segment", segment);
                                deliveredIntents.add(PendingIntent.getBroadcast(context, requestCode, deliveredIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                            }
                            Log.d("SmsToMobileDao:sendSMS", "send message --------------- ");
                            manager.sendMultipartTextMessage(smsToMobile.phoneNumber, null, parts, sentIntents, deliveredIntents);
                            // Success here only means the send call returned. Per-part results
                            // arrive later through the broadcasts. An exception records -2 with
                            // its message and reports it as the message's result.
                            sentResult.setResult(0, smsToMobile.phoneNumber, "Success");
                        } catch (Exception e) {
                            sentResult.setResult(-2, smsToMobile.phoneNumber, e.getMessage());
                            String errorMessage1 = "SMS sending failed..." + e.getMessage();
                            Log.d("PractiSmart", errorMessage1);
                            ToolsFunctions.logError("SmsToMobileDao:sendSMS", errorMessage1);
                            SmsCallbacks.PENDING.remove(guid);
                            callback.onResult(guid, "SMS_SENT", sentResult.code, 0);
                        }
                    }
                }
                break;
            }
            // Uses the same whitespace checks as the resend path, then has the server send the
            // body as a verification code. Failures are logged and not reported through
            // sendFallbackMessage.
            default: {
                ServerConnection smsClinicApp = params;
                String mobileNumber = nData.phoneNumber;
                String message1 = nData.body;
                boolean validNumber = false;
                int position = 0;
                int length = mobileNumber.length();
                while (position < length) {
                    int cp = mobileNumber.codePointAt(position);
                    if (Character.isWhitespace(cp)) {
                        position += Character.charCount(cp);
                    } else {
                        validNumber = true;
                        break;
                    }
                }

                if (!validNumber) {
                    sendFallbackMessage("Invalid phone number");
                    Log.d("SendVerificationCodeThread.run", "Invalid phone number. Return");
                    return;
                }
                boolean blank = true;
                position = 0;
                length = message1.length();
                while (position < length) {
                    int cp = message1.codePointAt(position);
                    if (Character.isWhitespace(cp)) {
                        position += Character.charCount(cp);
                    } else {
                        blank = false;
                        break;
                    }
                }

                if (blank) {
                    sendFallbackMessage("Message is blank. nothing to send.");
                    Log.d("SendVerificationCodeThread.run", "Message is blank. nothing to send. Return");
                    return;
                }
                Log.d("SendVerificationCodeThread.run", "Send verification code/message to phone # = " + mobileNumber);
                try {
                    String regId = smsClinicApp.regId;
                    errorActivityLog = new ErrorActivityLog(message1, regId, "PractiSmart mobile", nData.type);
                    errorActivityLog.phoneNumber = mobileNumber;
                    errorActivityLog.errorActivityLogNum = nData.logNum;
                    errorActivityLog.sendVerificationCode(smsClinicApp.serverPort, context, smsClinicApp.serverName, smsClinicApp.emailAddress);
                } catch (Exception e) {
                    String errorMessage1 = "Error sending SMS = " + ToolsFunctions.logException(e, "SendVerificationCodeThread:run");
                    ExceptionLogger.log("Exception ......... = ", errorMessage1, "SendVerificationCodeThread:run", "SendVerificationCodeThread:run", errorMessage1);
                }
            }
        }
    }
}
