// Stand-in for the work library's constraint controllers: only what this app calls.
package v1

import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/** One kind of constraint, read from its tracker's state (null for a controller that reads the device itself). */
abstract class e_2(val name: String, private val tracker: StateFlow<*>?) {
    /** Whether the spec asks for this constraint. */
    abstract fun c(spec: y1.o_2): Boolean

    /** Whether the state meets the constraint. */
    protected abstract fun met(state: Any?, constraints: y1.d_2): Boolean

    /** Whether the spec asks for this constraint and it is not met now; a null spec asks for none. */
    fun a(spec: y1.o_2?): Boolean = spec != null && c(spec) && !met(tracker?.value, spec.j)

    /** The constraint's state as it changes: true while met. */
    open fun b(constraints: y1.d_2): Flow<Boolean> = tracker!!.map { met(it, constraints) }
}

private fun connected(state: Any?) =
    state is NetworkCapabilities && state.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

private fun connectedWith(state: Any?, capability: Int) =
    connected(state) && (state as NetworkCapabilities).hasCapability(capability)

private val NAMES = listOf("BatteryCharging", "BatteryNotLow", "NetworkUnmetered", "NetworkNotRoaming", "StorageNotLow")

/** Type 0 charging, 1 battery not low, 2 unmetered network, 3 not roaming network, 4 storage not low. */
class d_2(tracker: StateFlow<*>, private val type: Int = 1) : e_2(NAMES[type], tracker) {
    override fun c(spec: y1.o_2) = when (type) {
        0 -> spec.j.charging
        1 -> spec.j.batteryNotLow
        4 -> spec.j.storageNotLow
        else -> spec.j.network == type
    }

    override fun met(state: Any?, constraints: y1.d_2) = when (type) {
        2 -> connectedWith(state, NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        3 -> connectedWith(state, NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
        else -> state == true
    }
}

/** Any connected network. */
class g_2(tracker: StateFlow<*>) : e_2("NetworkConnected", tracker) {
    override fun c(spec: y1.o_2) = spec.j.network == 1
    override fun met(state: Any?, constraints: y1.d_2) = connected(state)
}

/** A metered network. */
class f_2(tracker: StateFlow<*>) : e_2("NetworkMetered", tracker) {
    override fun c(spec: y1.o_2) = spec.j.network == 4
    override fun met(state: Any?, constraints: y1.d_2) =
        connected(state) && !connectedWith(state, NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
}
