// Stand-in for the window library's extension level and version.
package g1

import java.math.BigInteger

object e_2 {
    @JvmStatic
    fun a(): Int {
        val loader = e_2::class.java.classLoader
        return j1.i_2(loader, s.d_2(loader)).a()?.level() ?: 0
    }
}

class j_2(major: Int, minor: Int, patch: Int) {
    // Ordered by major, then minor, then patch.
    @JvmField
    val j = lazy {
        BigInteger.valueOf(major.toLong()).shiftLeft(32).or(BigInteger.valueOf(minor.toLong()))
            .shiftLeft(32).or(BigInteger.valueOf(patch.toLong()))
    }

    companion object {
        @JvmField
        val k = j_2(0, 1, 0)
    }
}
