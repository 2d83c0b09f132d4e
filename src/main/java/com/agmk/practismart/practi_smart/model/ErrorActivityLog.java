/*
 * Builds a JSON body from a log's fields and posts it to one of two server paths through the
 * shared request queue. Callers set phoneNumber, statusMessage and errorActivityLogNum before
 * sending. sendErrorLog and sendVerificationCode differ only in the path and in which regId goes
 * into the body.
 */
package com.agmk.practismart.practi_smart.model;

import android.content.Context;
import android.util.Log;

import app.network.RequestQueueProvider;
import app.ui.TaggedWrapper;
import app.util.ToolsFunctions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import requests.JsonRequest;

/** A report for the server: an error of a notification, or a verification code for it to send. */
public final class ErrorActivityLog {
    public final String message;
    public final String regId;
    public final String source;
    public final String type;
    public String phoneNumber;
    public String statusMessage;
    public Long errorActivityLogNum;

    public ErrorActivityLog(String message, String regId, String source, String type) {
        this.message = message;
        this.regId = regId;
        this.source = source;
        this.type = type;
    }

    public void sendErrorLog(int port, Context context, String server, String email, String regId) {
        post(context, ToolsFunctions.getScheme(port) + "://" + server + ":" + port + "/errorActivityLog/newLogEvent", email, regId);
    }

    public void sendVerificationCode(int port, Context context, String server, String email) {
        // The regId field set at construction is what goes into the body here.
        post(context, ToolsFunctions.getScheme(port) + "://" + server + ":" + port + "/sms/sendVerificationCode", email, regId);
    }

    /**
     * The regId parameter shadows the field, so the body carries whatever the caller passed in.
     */
    private void post(Context context, String url, String email, String regId) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("message", message);
        fields.put("regId", regId);
        fields.put("source", source);
        fields.put("type", type);
        fields.put("phoneNumber", phoneNumber);
        fields.put("statusMessage", statusMessage);
        fields.put("errorActivityLogNum", errorActivityLogNum);
        fields.put("emailAddress", email);
        JSONObject body = new JSONObject(fields);
        Log.d("PsErrorActivityLog.sendNewLogEventToPsServer", "url = " + url + " statusMessage = " + statusMessage);
        // The server's answer is not read; a failure goes to the tag-12 handler, which logs and keeps it.
        RequestQueueProvider.getInstance(context).getRequestQueue().a(new JsonRequest(url, body, null, new TaggedWrapper(12, (Object) null)));
    }
}
