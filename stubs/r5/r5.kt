// Stand-in for AndroidX's menu presenter callback as this build names it.
package r5

interface j_2 {
    fun b(menu: i.j_2): Boolean

    fun a(menu: i.j_2, closeAll: Boolean)
}
