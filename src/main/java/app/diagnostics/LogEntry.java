/*
 * Holds one tag and message pair; toString joins them, so tag "Sync" with message "ok" prints as
 * "Sync: ok".
 */
package app.diagnostics;

/** One line of the app's in-memory log. */
public final class LogEntry {
    public final String tag;
    public final String message;

    public LogEntry(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public String toString() {
        return tag + ": " + message;
    }
}
