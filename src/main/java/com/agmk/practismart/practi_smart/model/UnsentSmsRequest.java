/*
 * POSTs a JSON body of emailAddress and regId. The reply goes to UnsentSmsListener and failures go
 * to RequestHelper.
 */
package com.agmk.practismart.practi_smart.model;

import app.store.RequestHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import requests.JsonRequest;

/** Asks the server for the SMS it has not yet had sent for this email and registration. */
public final class UnsentSmsRequest extends JsonRequest {

    public UnsentSmsRequest(String url, UnsentSmsListener listener, RequestHelper errorListener, String email, String regId) {
        super(url, body(email, regId), listener, errorListener);
    }

    /**
     * Static because the body must exist before super runs, and super must be the first statement
     * of the constructor.
     */
    private static JSONObject body(String email, String regId) {
        Map<String, String> fields = new HashMap<>();
        fields.put("emailAddress", email);
        fields.put("regId", regId);
        return new JSONObject(fields);
    }
}
