package requests

import app.handlers.ActionHandler
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * One request of a [RequestQueue]: [work] runs when the request reaches the head of the queue and
 * [completion] carries its outcome. On success or failure (app.handlers.ActionHandler's
 * onFailure) the request leaves the queue and the next one starts.
 */
class QueuedRequest(val owner: RequestQueue, private val work: () -> Task<Any?>) {
    val completion = TaskCompletionSource<Any?>()

    fun start() {
        work()
            .addOnSuccessListener { result ->
                val next = synchronized(owner.pending) {
                    if (owner.pending.peek() === this) {
                        owner.pending.remove()
                        owner.state = 0
                        owner.pending.peek()
                    } else {
                        null
                    }
                }
                completion.setResult(result)
                next?.start()
            }
            .addOnFailureListener(ActionHandler(3, this))
    }
}
