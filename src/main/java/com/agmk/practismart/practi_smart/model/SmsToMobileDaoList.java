/*
 * One shared instance holds the server, port, email, regId and context, which callers set before
 * processUnsentSms. That method POSTs the email and regId to the server's unsent-list path; the
 * reply goes to UnsentSmsListener, which sends each SMS, and failures go to a RequestHelper.
 */
package com.agmk.practismart.practi_smart.model;

import android.content.Context;
import android.util.Log;

import app.callback.UnsentSmsCallback;
import app.network.RequestQueueProvider;
import app.store.RequestHelper;
import app.util.ConnectionSetup;
import app.util.ToolsFunctions;

/** The SMS server's outgoing SMS: one shared instance, pointed at a server by its fields. */
public final class SmsToMobileDaoList {
    private static SmsToMobileDaoList instance;
    public String serverName;
    public int serverPort;
    public String emailAddress;
    public String regId;
    public Context context;

    /**
     * Creates the instance without storing the context, so the context field holds whatever a
     * caller last assigned.
     */
    public static synchronized SmsToMobileDaoList getInstance(Context context) {
        if (instance == null) {
            instance = new SmsToMobileDaoList();
        }
        return instance;
    }

    public void processUnsentSms(String type) {
        Log.d("SmsToMobileDaoList.processUnsentSms", "type = " + type);
        UnsentSmsCallback processUnsentSms = new UnsentSmsCallback(11, null);
        SmsToMobile smsToMobile = new SmsToMobile();
        // Runs before the request is queued, so the process-wide cookie handler is already in
        // place.
        ConnectionSetup.init();
        String url = ToolsFunctions.getScheme(serverPort) + "://" + serverName + ":" + serverPort + "/sms/getUnsentSmsList";
        UnsentSmsRequest request = new UnsentSmsRequest(url,
                new UnsentSmsListener(smsToMobile, processUnsentSms, regId, context, serverName, serverPort, emailAddress),
                new RequestHelper(smsToMobile, processUnsentSms, 5), emailAddress, regId);
        request.q = new l2.e_2(1500);
        RequestQueueProvider.getInstance(context).getRequestQueue().a(request);
    }
}
