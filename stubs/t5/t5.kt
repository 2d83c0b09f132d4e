// Stand-in for the dependency injector's provider: only what this app calls.
package t5

interface a_2 {
    fun get(): Any?
}
