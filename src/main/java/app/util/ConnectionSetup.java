/*
 * Installs a CookieManager as the JVM-wide default CookieHandler, leaving any handler that is
 * already installed in place.
 */
package app.util;

import java.net.CookieHandler;
import java.net.CookieManager;

/** Prepares the process-wide HTTP setting that the requests share. */
public final class ConnectionSetup {
    private static boolean done;

    /**
     * synchronized together with done, so calls from several threads perform the check only once.
     */
    public static synchronized void init() {
        if (!done) {
            if (CookieHandler.getDefault() == null) {
                CookieHandler.setDefault(new CookieManager());
            }
            done = true;
        }
    }
}
