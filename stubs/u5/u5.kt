// Stand-in for Kotlin's synchronized lazy value as this build names it.
package u5

class g_2(initializer: f6.a_2) {
    private val value by lazy(initializer::a)

    fun a(): Any? = value
}
