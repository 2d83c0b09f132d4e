/*
 * Creates one m_2 lazily on the first getInstance call and returns that same object afterwards, so
 * every request in the app goes through a single queue.
 */
package app.network;

import android.content.Context;

import l2.m_2;

/** The app's one request queue, created on first use from the application context. */
public final class RequestQueueProvider {
    private static RequestQueueProvider instance;
    private final m_2 requestQueue;

    private RequestQueueProvider(Context context) {
        requestQueue = new m_2(context);
    }

    /**
     * Synchronized so two threads can't both build an instance. Only the first caller's context is
     * used, reduced to the application context so no Activity or Service is held.
     */
    public static synchronized RequestQueueProvider getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueProvider(context.getApplicationContext());
        }
        return instance;
    }

    public m_2 getRequestQueue() {
        return requestQueue;
    }
}
