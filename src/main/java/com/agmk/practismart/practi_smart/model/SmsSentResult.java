/*
 * Holds one send outcome; setResult overwrites all three fields together, so they always come from
 * the same call.
 */
package com.agmk.practismart.practi_smart.model;

/** The outcome of one send call. */
public final class SmsSentResult {
    public int code;
    public String phoneNumber;
    public String message;

    public void setResult(int code, String phoneNumber, String message) {
        this.code = code;
        this.phoneNumber = phoneNumber;
        this.message = message;
    }
}
