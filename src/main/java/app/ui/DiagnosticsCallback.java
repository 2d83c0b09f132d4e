/*
 * Declares two notifications; onResultReceived's extra is an untyped Object, so implementers must
 * cast it themselves.
 */
package app.ui;

/** Callback of the profile installer: a diagnostic, and a result code with its extra. */
public interface DiagnosticsCallback {
    void onDiagnosticReceived();

    void onResultReceived(int resultCode, Object extra);
}
