// Stand-in for the HTTP library's response, listeners, retry policy and delivery executor.
package l2

import android.os.Handler
import java.util.concurrent.Executor

class p_2<T>(@JvmField val result: T?, @JvmField val error: q_2?)

class q_2(message: String?, cause: Throwable?) : http.RequestError(message, cause)

interface n_2 {
    fun o(error: q_2?)
}

interface o_2 {
    fun b(response: Any?)
}

class e_2(@JvmField val timeoutMs: Int)

class f_2(private val handler: Handler?) : Executor {
    override fun execute(command: Runnable) {
        handler!!.post(command)
    }
}
