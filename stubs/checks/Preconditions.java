// Stand-in for the Kotlin runtime checks that compiled code calls; the Kotlin stdlib does them.
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class Preconditions {
    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkValueNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
