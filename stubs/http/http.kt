// Stand-in for the HTTP library's error and error listener under their other names (l2.q_2 and l2.n_2 are these).
package http

open class RequestError(message: String?, cause: Throwable?) : Exception(message, cause)

interface ErrorListener : l2.n_2 {
    fun onError(error: RequestError)

    override fun o(error: l2.q_2?) = onError(error!!)
}
