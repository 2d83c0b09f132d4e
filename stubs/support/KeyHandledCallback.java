// Stand-in for the UI engine's key responder callback.
package support;

public interface KeyHandledCallback {
    void onHandled(boolean handled);
}
