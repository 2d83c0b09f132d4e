// Stand-in for the push SDK's component discovery service: a service that binds nothing.
package com.google.firebase.components

import android.app.Service
import android.content.Intent
import android.os.IBinder

class ComponentDiscoveryService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
