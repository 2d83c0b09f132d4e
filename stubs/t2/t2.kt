// Stand-in for the dependency-injection provider interface that TaggedWrapper implements.
package t2

interface b {
    fun get(): Any
}
