/*
 * Every helper adds its entry to LOG, a synchronized list that these helpers only ever add to.
 * Errors go to Log.e and all other entries go to Log.d.
 */
package app.util;

import android.util.Log;

import app.diagnostics.LogEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Logging helpers: each writes to Android's log and keeps the entry in the app's in-memory log. */
public final class ToolsFunctions {
    public static final List<LogEntry> LOG = Collections.synchronizedList(new ArrayList<>());

    /**
     * Returns the same text it logs: the exception message followed by the full stack trace.
     */
    public static String logException(Exception e, String where) {
        String message = e.getMessage() + "\n" + Log.getStackTraceString(e);
        logError(where, message);
        return message;
    }

    /**
     * Only port 443 gives https; ports 80, 8080 and 8443 all give http.
     */
    public static String getScheme(int port) {
        return port == 443 ? "https" : "http";
    }

    public static void saveLog(LogEntry entry) {
        Log.d(entry.tag, entry.message);
        LOG.add(entry);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
        LOG.add(new LogEntry(tag, message));
    }

    public static void appendLog(String tag, String message) {
        saveLog(new LogEntry(tag, message));
    }

    /**
     * Copies the event's a and b into a new entry's tag and message.
     */
    public static void postLogEvent(j.s1_2 event) {
        saveLog(new LogEntry(event.a, event.b));
    }
}
