// Stand-in for the UI engine's key responder.
package keyboard;

import android.view.KeyEvent;

import support.KeyHandledCallback;

public interface KeyResponder {
    void handleEvent(KeyEvent event, KeyHandledCallback callback);
}
