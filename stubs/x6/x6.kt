// Stand-in for the date-time library's instant as this build names it: now.
package x6

import java.time.Instant

class h_2(private val instant: Instant) {
    override fun toString() = instant.toString()

    companion object {
        @JvmStatic
        fun p() = h_2(Instant.now())
    }
}
