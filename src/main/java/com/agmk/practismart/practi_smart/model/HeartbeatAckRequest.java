/*
 * A JsonRequest with no added behaviour. The constructor takes errorListener before listener, but
 * hands them to super as listener then errorListener.
 */
package com.agmk.practismart.practi_smart.model;

import app.store.RequestHelper;

import org.json.JSONObject;

import requests.JsonRequest;

/** The heartbeat acknowledgement to the web server: a POST of the payload. */
public final class HeartbeatAckRequest extends JsonRequest {

    public HeartbeatAckRequest(RequestHelper sender, String url, JSONObject payload, z.c_2 errorListener, s.d_2 listener) {
        super(url, payload, listener, errorListener);
    }
}
