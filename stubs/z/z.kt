// Stand-in for package z of this build: the heartbeat's error listener (tag 4) and the window insets controllers by SDK level.
package z

import android.util.Log
import android.view.Window

class c_2(tag: Int) : l2.n_2 {
    override fun o(error: l2.q_2?) {
        Log.d("Heartbeat.acknoledageHeartBeatToPractismart.onErrorResponse", "Error = $error")
    }
}

open class x0_2(window: Window)

class y0_2(window: Window) : x0_2(window)

class a1_2(window: Window) : x0_2(window)
