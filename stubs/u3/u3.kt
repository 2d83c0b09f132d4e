// Stand-in for the push SDK's task and completion listener under their short names (tasks.PendingTask, tasks.CompletionListener).
package u3

abstract class o_2<T> {
    abstract fun i(): Boolean

    abstract fun f(): Exception?

    abstract fun g(): T?
}

interface d_2 : tasks.CompletionListener {
    fun e(task: o_2<*>)

    override fun onComplete(task: tasks.PendingTask<*>) = e(task)
}
