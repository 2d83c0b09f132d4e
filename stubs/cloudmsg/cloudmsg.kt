// Stand-in for the push SDK's messenger calls; no Google server here, so a send fails as on a device without the push service.
package cloudmsg

import android.os.Bundle
import android.os.IBinder
import java.io.IOException
import java.util.concurrent.Executor
import tasks.PendingTask
import tasks.TaskContinuation

object InlineExecutor : Executor {
    override fun execute(command: Runnable) = command.run()
}

// Hands on the answer to the request sent again, or its failure.
object MessengerRetry : TaskContinuation {
    override fun then(task: PendingTask<*>): Any? = if (task.i()) task.g() else throw task.f()!!
}

class RpcClient {
    fun send(request: Bundle) = PendingTask<Bundle>().apply { complete(null, IOException("SERVICE_NOT_AVAILABLE")) }
}

class CompatMessenger(private val binder: IBinder)
