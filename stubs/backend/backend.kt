// Stand-in for the scheduler runtime's backend registry and its context factory: only what this app calls.
package backend

import android.content.Context

class BackendRegistry(@JvmField val context: Context, @JvmField val factory: ContextFactory)

class ContextFactory
