// Stand-in for the work library's constraint trackers: only what this app calls.
package w1

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import kotlinx.coroutines.flow.MutableStateFlow

/** The device state that work constraints read: each starts from the device; whoever sees a change sets it. */
@Suppress("DEPRECATION")
class m_2(@JvmField val a: Context) {
    /**
     * Each flow gets one reading here, from the sticky broadcast and the current network;
     * WorkManager's own trackers keep listening and update their state themselves.
     */
    private val battery = a.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    private val connectivity = a.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** Battery charging. */
    @JvmField val b_2 = MutableStateFlow(battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0)

    /** Battery not low. */
    @JvmField val c = MutableStateFlow(battery?.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false) != true)

    /** The active network's capabilities, null without one. */
    @JvmField val d = MutableStateFlow<NetworkCapabilities?>(connectivity.getNetworkCapabilities(connectivity.activeNetwork))

    /** Storage not low. */
    @JvmField val e = MutableStateFlow(a.registerReceiver(null, IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW)) == null)
}
