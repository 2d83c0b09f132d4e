// Stand-in for Kotlin's string helpers as this build names them: trim.
package m6;

import kotlin.text.StringsKt;

public final class i_2 {
    public static CharSequence k0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
