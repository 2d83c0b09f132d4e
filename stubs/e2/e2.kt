// Stand-in for a library callback interface that TaggedWrapper implements: an error message handler.
package e2

interface a_2 {
    fun f(message: String?)
}
