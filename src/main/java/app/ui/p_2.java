package app.ui;

/** Callback of the profile installer: a diagnostic, and a result code with its extra. */
public interface p_2 {
    void c();

    void d(int resultCode, Object extra);
}
