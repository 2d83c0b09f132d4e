/*
 * Receives the server's reply to UnsentSmsRequest and turns each entry into an SmsToMobile
 * carrying this listener's regId. It then passes the whole list, with the stored server details,
 * to UnsentSmsCallback, which sends each SMS and reports it.
 */
package com.agmk.practismart.practi_smart.model;

import android.content.Context;
import android.util.Log;

import app.callback.UnsentSmsCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Takes the server's list of unsent SMS and hands them to the callback to send. */
public final class UnsentSmsListener implements l2.o_2 {
    private final UnsentSmsCallback callback;
    private final String regId;
    private final Context context;
    private final String serverName;
    private final int serverPort;
    private final String email;

    public UnsentSmsListener(SmsToMobile owner, UnsentSmsCallback callback, String regId, Context context,
            String serverName, int serverPort, String email) {
        this.callback = callback;
        this.regId = regId;
        this.context = context;
        this.serverName = serverName;
        this.serverPort = serverPort;
        this.email = email;
    }

    @Override
    public void b(Object response) {
        // The reply must be a JSONArray, or the cast throws ClassCastException. An empty array
        // still calls the callback, with an empty list.
        JSONArray list = (JSONArray) response;
        Log.d("PsSmsToMobileDao.onResponse", "unsent SMS = " + list);
        List<SmsToMobile> smses = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            SmsToMobile sms = new SmsToMobile();
            // Missing keys don't throw: optString gives "" and optLong gives 0. So
            // [{"phoneNumber":"555","message":"hi","smsId":7}] yields an SMS with logId 0.
            sms.phoneNumber = entry.optString("phoneNumber");
            sms.message = entry.optString("message");
            sms.smsId = entry.optLong("smsId");
            sms.logId = entry.optLong("logId");
            sms.registrationId = regId;
            smses.add(sms);
        }
        callback.processUnsentSms(smses, context, serverName, serverPort, email, regId);
    }
}
