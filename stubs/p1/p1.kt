// Stand-in for the work library's logger and list helper: only what this app calls.
package p1

import android.util.Log

object a0_2 {
    fun e() = this

    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }
}

object m0_2 {
    fun <T : Any> z(items: Array<out T?>): List<T> = items.filterNotNull()
}
