/*
 * Saves and loads a ServerConnection under fixed keys in the private "ServerConnection"
 * preferences file. A connection saved by one component is therefore what the next reader gets,
 * such as PsFCMService when it builds a sending thread.
 */
package app.work;

import android.content.Context;
import android.content.SharedPreferences;

import com.agmk.practismart.practi_smart.model.ServerConnection;

/** Keeps the server connection in the app's SharedPreferences. */
public final class WorkRequestUtils {
    private static final String PREFS = "ServerConnection";

    /**
     * apply writes to disk in the background, but the in-memory preferences change at once, so a
     * getConnection right after sees the new values. These key names must stay identical to the
     * ones getConnection reads.
     */
    public static void saveConnection(Context context, ServerConnection connection) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("serverName", connection.serverName)
                .putString("emailAddress", connection.emailAddress)
                .putString("regId", connection.regId)
                .putInt("serverPort", connection.serverPort)
                .putInt("smsPort", connection.smsPort)
                .putInt("numberOfSMSesSentToday", connection.numberOfSMSesSentToday)
                .putBoolean("isConnectionAlive", connection.isConnectionAlive)
                .putLong("lastCommunicationAt", connection.lastCommunicationAt)
                .apply();
    }

    /**
     * Builds a fresh object on each call. With nothing saved, it has null strings, zero ports and
     * count, false and 0, so callers must cope with an unconfigured connection.
     */
    public static ServerConnection getConnection(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        ServerConnection connection = new ServerConnection();
        connection.serverName = prefs.getString("serverName", null);
        connection.emailAddress = prefs.getString("emailAddress", null);
        connection.regId = prefs.getString("regId", null);
        connection.serverPort = prefs.getInt("serverPort", 0);
        connection.smsPort = prefs.getInt("smsPort", 0);
        connection.numberOfSMSesSentToday = prefs.getInt("numberOfSMSesSentToday", 0);
        connection.isConnectionAlive = prefs.getBoolean("isConnectionAlive", false);
        connection.lastCommunicationAt = prefs.getLong("lastCommunicationAt", 0);
        return connection;
    }
}
