// Stand-in for the UI engine's method and message channels: only what this app calls.
package channels

import app.store.PreferenceStore
import app.store.RequestHelper
import engine.IncomingReply
import engine.MessengerHost
import handlers.ResultAdapter
import org.json.JSONObject
import java.io.IOException
import java.nio.ByteBuffer

interface BinaryHandler {
    @Throws(IOException::class)
    fun onMessage(message: ByteBuffer, reply: IncomingReply)
}

// The reply a sender hands the messenger is the one its handler answers through.
interface BinaryReply : IncomingReply

interface ReplyCallback {
    fun reply(message: Any?)
}

interface MessageCodec {
    fun encodeMessage(message: Any?): ByteBuffer

    fun decodeMessage(message: ByteBuffer): Any?
}

interface CallHandler {
    fun onCall(call: RequestHelper, result: ResultAdapter)
}

class CallChannel(
    private val messenger: MessengerHost,
    @JvmField val name: String,
    @JvmField val codec: StandardCodec,
    @Suppress("UNUSED_PARAMETER") variant: Int
) {
    fun setHandler(handler: CallHandler) {
        messenger.setMessageHandler(name, PreferenceStore(this, handler))
    }
}

// Calls travel as JSON text {"method", "args"}; answers as {"result"}, {"error", "details"} or {} (not implemented).
object StandardCodec : m5.j_2() {
    fun decodeCall(message: ByteBuffer): RequestHelper {
        val call = decodeMessage(message) as JSONObject
        // Kind 20 is one that no constructor of RequestHelper uses: value is the method, holder the arguments.
        return RequestHelper(call.getString("method"), 20, call.opt("args"))
    }

    fun encodeSuccess(result: Any?): ByteBuffer = encodeMessage(mapOf("result" to result))

    fun encodeError(message: String?, details: String?): ByteBuffer =
        encodeMessage(mapOf("error" to message, "details" to details))
}
