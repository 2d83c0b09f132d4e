// Stand-in for the flow operators as this build names them: only what this app calls.
package k3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

object b {
    fun <T> w(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
