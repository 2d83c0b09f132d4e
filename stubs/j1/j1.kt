// Stand-in for the window library's loader of the device's window extensions, with its policy marker.
package j1

import androidx.window.extensions.layout.WindowLayoutComponent
import java.util.ServiceLoader

enum class b { a, b }

class l_2

class i_2(private val loader: ClassLoader, adapter: s.d_2) {
    // Null on a phone whose class loader serves no window extensions.
    fun a(): WindowLayoutComponent? = ServiceLoader.load(WindowLayoutComponent::class.java, loader).firstOrNull()
}
