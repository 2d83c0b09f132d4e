// Stand-in for the common library's null check: only what this app calls.
package common;

import java.util.Objects;

public final class ListUtils {
    public static void checkNotNull(Object value) {
        Objects.requireNonNull(value);
    }
}
