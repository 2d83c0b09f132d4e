/*
 * Keeps one integer state that selects a branch in most methods and, for dead-key typing, holds
 * the accent still waiting for a letter between key presses. Profile-install results are logged by
 * readable name, preference summaries fall back to a not-set string, and string lists round-trip
 * through Java serialization and Base64 text. Companion helpers dispatch to an activity's
 * lifecycle owner, match a parenthesized string against a filter and build quoted Room trigger
 * names. combineDeadKey rewrites the same field that the other methods read as their mode.
 */
package app.prefs

import android.app.Activity
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.KeyCharacterMap

import androidx.lifecycle.q_2
import androidx.lifecycle.s_2
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference

import com.agmk.practismart.practi_smart.R

import app.ui.DiagnosticsCallback

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.ArrayList

import r5.j_2

open class PrefsHelper(var deadKeyState: Int) : DiagnosticsCallback, p0.a_2, q0.d_2, j_2 {

    constructor() : this(0)

    /**
     * Only tag 1 yields state 1; every other tag yields 0, the state under which the list codec
     * wraps checked exceptions.
     */
    constructor(tag: Int, ignored: Int) : this(if (tag != 1) 0 else 1)

    override fun onDiagnosticReceived() {
        // State 19 silences both this callback and onResultReceived; every other state logs.
        when (deadKeyState) {
            19 -> {
            }
            else -> {
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
            }
        }
    }

    override fun onResultReceived(resultCode: Int, ex: Any?) {
        when (deadKeyState) {
            19 -> {
            }
            else -> {
                val msg: String
                // Code 9 and any unlisted code map to an empty string, which is still logged.
                msg = when (resultCode) {
                    1 -> {
                        "RESULT_INSTALL_SUCCESS"
                    }
                    2 -> {
                        "RESULT_ALREADY_INSTALLED"
                    }
                    3 -> {
                        "RESULT_UNSUPPORTED_ART_VERSION"
                    }
                    4 -> {
                        "RESULT_NOT_WRITABLE"
                    }
                    5 -> {
                        "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    }
                    6 -> {
                        "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    }
                    7 -> {
                        "RESULT_IO_EXCEPTION"
                    }
                    8 -> {
                        "RESULT_PARSE_EXCEPTION"
                    }
                    10 -> {
                        "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    }
                    11 -> {
                        "RESULT_DELETE_SKIP_FILE_SUCCESS"
                    }
                    else -> {
                        ""
                    }
                }
                // Codes 6, 7 and 8 go to the error log with ex attached, so ex must be null or a
                // Throwable; all other codes become debug lines.
                if (resultCode != 6 && resultCode != 7 && resultCode != 8
                ) {
                    msg.let { Log.d("ProfileInstaller", it) }
                } else {
                    msg.let { Log.e("ProfileInstaller", it, ex as Throwable?) }
                }
            }
        }
    }

    /**
     * Call once per key, in typing order. An accent key is stored as pending, merged with any
     * accent already pending, and returned as itself; the next plain character is merged with it
     * through getDeadChar. For example, an accent key then 'e' returns the accent and then the
     * accented e if the key map has that pair, or plain 'e' if getDeadChar returns 0.
     */
    fun combineDeadKey(unicodeChar: Int): Char? {
        // toChar keeps only the low 16 bits, so the COMBINING_ACCENT flag is dropped from the
        // returned character.
        var combinedChar = unicodeChar.toChar()
        if (unicodeChar and KeyCharacterMap.COMBINING_ACCENT != 0) {
            var accent = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
            if (deadKeyState != 0) {
                accent = KeyCharacterMap.getDeadChar(deadKeyState, accent)
            }
            deadKeyState = accent
        } else if (deadKeyState != 0) {
            val combined = KeyCharacterMap.getDeadChar(deadKeyState, unicodeChar)
            if (combined > 0) {
                combinedChar = combined.toChar()
            }
            // Cleared even when no combination exists, so an accent applies to at most one
            // following character.
            deadKeyState = 0
        }
        return combinedChar
    }

    companion object {
        @JvmField
        var cachedAltMap: PrefsHelper? = null

        @JvmField
        var cachedCursorMap: PrefsHelper? = null

        @JvmStatic
        fun dispatchLifecycle(activity: Activity, lifecycle: androidx.lifecycle.j_2) {
            if (activity is q_2) {
                val lifecycleOwner = activity.e()
                if (lifecycleOwner is s_2) {
                    lifecycleOwner.d(lifecycle)
                }
            }
        }

        // True when both are equal or current is filter wrapped in one outer pair of parentheses
        @JvmStatic
        fun matchesParenthesized(current: String, filter: String?): Boolean {
            if (current == filter) {
                return true
            }
            if (current.isEmpty()) {
                return false
            }
            // Rejects a first character other than '(' and any outer pair that closes early: for
            // "(a)(b)" depth falls back to 0 at index 2, which is not the end, so the result is
            // false.
            var depth = 0
            var index = 0
            while (index < current.length) {
                val c1 = current[index]
                if (index == 0 && c1 != '(') {
                    return false
                }
                if (c1 == '(') {
                    depth++
                } else if (c1 == ')' && --depth == 0 && index != current.length - 1) {
                    return false
                }
                index++
            }
            // Only one outer layer is stripped and the inside trimmed: "( a )" matches "a",
            // "((a))" matches "(a)" but not "a", and "((a)" ends at depth 1 and fails.
            if (depth == 0) {
                val substring = current.substring(1, current.length - 1)
                return substring.trim() == filter
            }
            return false
        }

        @JvmStatic
        fun triggerName(tableName: String, triggerType: String): String {
            // Table "user" with type "INSERT" gives `room_table_modification_trigger_user_INSERT`;
            // the backticks quote it as an SQL identifier.
            return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`"
        }
    }

    fun decodeList(listString: String): List<*>? {
        // State 0 returns the decoded list as is and wraps I/O or class-loading errors in
        // RuntimeException; other states keep only the String elements and let those errors
        // propagate. A serialized null comes back as null under state 0 but fails the non-null
        // cast otherwise.
        return when (deadKeyState) {
            0 -> try {
                ObjectInputStream(ByteArrayInputStream(Base64.decode(listString, Base64.DEFAULT))).readObject() as List<*>?
            } catch (e: IOException) {
                throw RuntimeException(e)
            } catch (e: ClassNotFoundException) {
                throw RuntimeException(e)
            }
            else -> {
                val buffer: ByteArray = Base64.decode(listString, Base64.DEFAULT)
                val bis = ByteArrayInputStream(buffer)
                val ois = ObjectInputStream(bis)
                val tempList = ois.readObject() as List<*>
                val result: MutableList<String> = ArrayList()
                tempList.forEach { item ->
                    if (item is String) {
                        result.add(item)
                    }
                }
                result
            }
        }
    }

    override fun b(menu: i.j_2): Boolean {
        return false
    }

    @Throws(IOException::class)
    fun encodeList(list: List<String?>?): String {
        // Both branches emit identical text, and only state 0 wraps an IOException. Base64.DEFAULT
        // inserts line breaks, which decodeList's DEFAULT decoding accepts.
        return when (deadKeyState) {
            0 -> try {
                val byteStream = ByteArrayOutputStream()
                val objectStream = ObjectOutputStream(byteStream)
                objectStream.writeObject(list)
                // Flushing pushes buffered object data into byteStream before it is read.
                objectStream.flush()
                Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT)
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
            else -> {
                val byteStream = ByteArrayOutputStream()
                val objectStream = ObjectOutputStream(byteStream)
                objectStream.writeObject(list)
                objectStream.flush()
                Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT)
            }
        }
    }

    fun summaryFor(preference: Preference): CharSequence? {
        // State 17 expects an EditTextPreference and shows its text; any other state expects a
        // ListPreference and shows its selected entry. An empty or null value becomes
        // R.string.not_set, and a preference of the other type fails the cast.
        return when (deadKeyState) {
            17 -> {
                val editTextPreference = preference as EditTextPreference
                if (TextUtils.isEmpty(editTextPreference.text))
                    editTextPreference.f
                        .getString(R.string.not_set)
                else
                    editTextPreference.text
            }
            else -> {
                val listPreference = preference as ListPreference
                if (TextUtils.isEmpty(listPreference.entry))
                    listPreference.f
                        .getString(R.string.not_set)
                else
                    listPreference.entry
            }
        }
    }

    fun setFlag(flag: Boolean) {}

    override fun a(
        menu: i.j_2,
        closeAll: Boolean
    ) {
    }

    fun setOption(option: Boolean) {}

}
