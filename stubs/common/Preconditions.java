// Stand-in for the common library's preconditions: only the null check that this app calls.
package common;

import java.util.Objects;

public final class Preconditions {
    public static void checkNotNull(Object value) {
        Objects.requireNonNull(value);
    }
}
