// Stand-in for AndroidX lifecycle: the owner, the registry and the events, as this build names them.
package androidx.lifecycle

interface q_2 {
    fun e(): Any
}

enum class j_2(@JvmField val state: String) {
    ON_CREATE("CREATED"), ON_START("STARTED"), ON_RESUME("RESUMED"),
    ON_PAUSE("STARTED"), ON_STOP("CREATED"), ON_DESTROY("DESTROYED")
}

class s_2 {
    @JvmField
    var state = "INITIALIZED"

    /**
     * The state is copied straight from the event, with no observers told and no thread check,
     * unlike AndroidX's registry, which dispatches each change to its observers.
     */
    fun d(event: j_2) {
        state = event.state
    }
}
