/*
 * Gives the shared error logger a second name; log forwards all five arguments unchanged to
 * logError.
 */
package app.log;

/** The same logger under the name the SMS thread uses. */
public final class ExceptionLogger extends app.logging.ExceptionLogger {

    public static void log(String label, String message, String where, String exportTag, String detail) {
        logError(label, message, where, exportTag, detail);
    }
}
