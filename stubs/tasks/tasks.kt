// Stand-in for the push SDK's tasks: a result or failure that comes later, and the listeners waiting for it.
package tasks

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor

interface CompletionListener {
    fun onComplete(task: PendingTask<*>)
}

interface TaskContinuation {
    fun then(task: PendingTask<*>): Any?
}

open class PendingTask<T> : u3.o_2<T>() {
    private var done = false
    private var outcome: T? = null
    private var failure: Exception? = null
    @JvmField val listenerQueue: Queue<CompletionListener> = ConcurrentLinkedQueue()

    fun isSuccessful() = i()

    fun getResult() = g()

    @Synchronized override fun i() = done && failure == null

    @Synchronized override fun f() = failure

    @Synchronized override fun g() = outcome

    fun complete(value: T?, error: Exception?) {
        synchronized(this) {
            done = true
            outcome = value
            failure = error
        }
        flushListeners()
    }

    // Runs the queued listeners once the task is complete; a listener added later waits for the next call.
    fun flushListeners() {
        if (!synchronized(this) { done }) return
        while (true) (listenerQueue.poll() ?: return).onComplete(this)
    }
}

class CompletionSource : PendingTask<Any?>() {
    fun setFailure(e: Exception) = complete(null, e)
}

// Completes next with what the continuation makes of the finished task, or with what it threw.
class ContinuationListener(
    private val executor: Executor,
    private val continuation: TaskContinuation,
    private val next: PendingTask<Any?>
) : CompletionListener {
    override fun onComplete(task: PendingTask<*>) = executor.execute {
        val value = try {
            continuation.then(task)
        } catch (e: Exception) {
            return@execute next.complete(null, e)
        }
        next.complete(value, null)
    }
}
