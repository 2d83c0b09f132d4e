/*
 * Holds one outgoing SMS. sendSms sends it and records a status string; sendTokenToServer then
 * posts the SMS, with that status, its ids and the caller's email and regId, as JSON to a server
 * path. Callers must send before reporting, since the report reads status.
 */
package com.agmk.practismart.practi_smart.model;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.util.Log;

import app.network.RequestQueueProvider;
import app.ui.TaggedWrapper;
import app.util.ToolsFunctions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import requests.JsonRequest;

/** One SMS to send from this phone, and its result for the server. */
public final class SmsToMobile {
    public String phoneNumber;
    public String message;
    public String registrationId;
    public String status;
    public Long smsId;
    public Long logId;

    public SmsToMobile() {
    }

    public SmsToMobile(int ignored) {
    }

    /**
     * Passes only a sent intent, never a delivery intent. "Sent" means SmsManager accepted the
     * call. Any exception, such as a SecurityException when the SMS permission is missing, becomes
     * "Failed: <message>" and is logged instead of thrown. Returns this for chaining.
     */
    public SmsToMobile sendSms(PendingIntent sent) {
        try {
            SmsManager.getDefault().sendTextMessage(phoneNumber, null, message, sent, null);
            status = "Sent";
        } catch (Exception e) {
            status = "Failed: " + e.getMessage();
            ToolsFunctions.logError("SmsToMobile.sendSms", status);
        }
        return this;
    }

    public void sendTokenToServer(Context context, String serverName, int serverPort, String email, String regId,
            String path, s.d_2 callback) {
        // The port picks the scheme: 443 gives https and every other port gives http.
        String url = ToolsFunctions.getScheme(serverPort) + "://" + serverName + ":" + serverPort + path;
        Map<String, Object> fields = new HashMap<>();
        fields.put("phoneNumber", phoneNumber);
        fields.put("message", message);
        fields.put("status", status);
        fields.put("smsId", smsId);
        fields.put("logId", logId);
        fields.put("emailAddress", email);
        fields.put("regId", regId);
        JSONObject body = new JSONObject(fields);
        Log.d("SmsToMobile.sendTokenToServer", "url = " + url + " status = " + status);
        // callback receives the response, and failures go to a TaggedWrapper tagged 13.
        RequestQueueProvider.getInstance(context).getRequestQueue()
                .a(new JsonRequest(url, body, callback, new TaggedWrapper(13, (Object) null)));
    }

    @Override
    public String toString() {
        return "SmsToMobile{phoneNumber=" + phoneNumber + ", message=" + message + ", status=" + status + ", smsId="
                + smsId + ", logId=" + logId + "}";
    }
}
