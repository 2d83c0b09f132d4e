// Stand-in for the dependency-injection provider: only what this app calls.
package provider

interface ObjectProvider {
    fun get(): Any?
}
