// Stand-in for the work library's logger: only what this app calls.
package p1

import android.util.Log

object a0_2 {
    fun e() = this

    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }
}
