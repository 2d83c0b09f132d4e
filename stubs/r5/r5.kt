// Stand-in for AndroidX pieces of package r5: the menu presenter callback and the object input stream.
package r5

import java.io.InputStream
import java.io.ObjectInputStream

interface j_2 {
    fun b(menu: i.j_2): Boolean

    fun a(menu: i.j_2, closeAll: Boolean)
}

class r0_2(input: InputStream) : ObjectInputStream(input)
