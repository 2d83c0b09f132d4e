// Stand-in for the window library's sidecar backend; the device's sidecar is plain: an i_2 that the class loader serves.
package m1

import android.content.Context
import java.util.ServiceLoader
import java.util.concurrent.locks.ReentrantLock

abstract class i_2 {
    // The version of the device's sidecar.
    abstract fun b(): g1.j_2

    companion object {
        @JvmStatic
        fun c(): g1.j_2? = loadSidecar()?.b()
    }
}

private fun loadSidecar(): i_2? = ServiceLoader.load(i_2::class.java, i_2::class.java.classLoader).firstOrNull()

class k_2(context: Context) {
    private val sidecar = loadSidecar()

    fun i(): Boolean = sidecar != null
}

class n_2(private val sidecar: k_2?) : k1.a_2 {
    companion object {
        @JvmField
        var c: n_2? = null

        @JvmField
        val d = ReentrantLock()
    }
}
