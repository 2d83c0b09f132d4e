// Stand-in for the push SDK's check of a pending call's key: only what this app calls.
package errors;

import java.util.Objects;

public final class ExceptionLogger {
    public static void requireType(Object key) {
        Objects.requireNonNull(key);
    }
}
