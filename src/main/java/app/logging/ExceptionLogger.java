/*
 * Routes an error into ToolsFunctions.logError: where becomes the tag, and label and message,
 * joined with no separator, become the text, so "Send" and "failed" log "Sendfailed".
 */
package app.logging;

import app.util.ToolsFunctions;

/** Logs an error and keeps it in the app's log; the export thread that exportTag names is not part of this app. */
public class ExceptionLogger {

    public static void logError(String label, String message, String where, String exportTag, String detail) {
        ToolsFunctions.logError(where, label + message);
    }
}
