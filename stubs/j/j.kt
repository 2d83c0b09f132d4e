// Stand-in for the HTTP library's delivery runnable and its after-delivery callback, as this build names them.
package j

fun interface h_2 {
    fun a()
}

class v_2(
    private val request: l2.l_2<*>,
    private val response: l2.p_2<*>,
    private val callback: h_2?,
    tag: Int,
    variant: Int
) : Runnable {
    override fun run() {
        if (response.error == null) request.listener?.b(response.result) else request.errorListener?.o(response.error)
        callback?.a()
    }
}
