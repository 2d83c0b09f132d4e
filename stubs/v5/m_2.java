// Stand-in for Kotlin's collection helpers as this build names them: joinToString and toList.
package v5;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class m_2 {
    // A null separator, prefix or postfix takes Kotlin's default; a null transform uses toString.
    public static String M(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            f6.l_2 transform, int mask) {
        return CollectionsKt.joinToString(items, separator == null ? ", " : separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, -1, "...", transform == null ? null : item -> String.valueOf(transform.j(item)));
    }

    public static List R(Iterable<?> items) {
        return CollectionsKt.toList(items);
    }
}
