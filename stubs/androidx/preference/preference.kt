// Stand-in for AndroidX preferences: the base preference holding its context, and the two kinds the app reads with their values.
package androidx.preference

import android.content.Context

open class Preference(@JvmField val f: Context)

class EditTextPreference(context: Context) : Preference(context) {
    var text: String? = null
}

class ListPreference(context: Context) : Preference(context) {
    /**
     * Here a plain settable field; AndroidX's ListPreference derives its entry from the current
     * value's index in its entries.
     */
    var entry: CharSequence? = null
}
