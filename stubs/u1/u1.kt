// Stand-in for the work library's constraint tracking: only what this app calls.
package u1

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

object p_2 {
    const val a = "WorkConstraints"
}

object k_2 {
    /** A controller's name, for the log. */
    @JvmField val g: (Any?) -> CharSequence = { (it as v1.e_2).name }
}

/** The default network has every capability that the spec lists. */
class g_2(private val connectivity: ConnectivityManager) : v1.e_2("NetworkCapabilities", null) {
    override fun c(spec: y1.o_2) = spec.j.capabilities != null

    override fun met(state: Any?, constraints: y1.d_2) =
        satisfies(connectivity.getNetworkCapabilities(connectivity.activeNetwork), constraints)

    private fun satisfies(caps: NetworkCapabilities?, constraints: y1.d_2) =
        caps != null && constraints.capabilities!!.all(caps::hasCapability)

    override fun b(constraints: y1.d_2): Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                trySend(satisfies(caps, constraints))
            }

            override fun onLost(network: Network) {
                trySend(false)
            }
        }
        send(met(null, constraints))
        connectivity.registerDefaultNetworkCallback(callback)
        awaitClose { connectivity.unregisterNetworkCallback(callback) }
    }
}

/** The combined state of several controllers: true while all are met (so with none). */
class m_2(flows: Array<out Flow<*>>) : Flow<Boolean> by
    (if (flows.isEmpty()) flowOf(true) else combine(flows.asList()) { states -> states.all { it == true } })
