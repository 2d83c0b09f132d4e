// Stand-in for the HTTP library's JSON request and blocking future: only what the app calls.
package requests

import java.util.concurrent.CompletableFuture
import org.json.JSONObject

open class JsonRequest(url: String, body: JSONObject?, listener: l2.o_2?, errorListener: l2.n_2?) :
    l2.l_2<Any>("POST", url, body?.toString(), listener, errorListener)

// get() blocks until the answer arrives; an error makes it throw ExecutionException.
class BlockingFuture : CompletableFuture<Any?>(), l2.o_2, l2.n_2 {
    override fun b(response: Any?) {
        complete(response)
    }

    override fun o(error: l2.q_2?) {
        completeExceptionally(error)
    }

    companion object {
        @JvmStatic
        fun create() = BlockingFuture()
    }
}
