// Stand-in for Kotlin's collection size helper as this build names it.
package v5;

import java.util.Collection;

public final class j_2 {
    public static int I(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }
}
