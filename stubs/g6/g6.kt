// Stand-in for Kotlin's lambda base class as this build names it.
package g6

abstract class h_2(arity: Int)
