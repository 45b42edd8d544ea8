/*
 * Serves two pipelines for one email address. As an Rx error function it turns a failed lookup
 * into an ErrorState carrying an unconfirmed Recipient. As a Task success continuation it
 * subscribes the TopicSubscriber it receives to a request built from that address: it queues the
 * serialized request for dispatch, registers a completion source that waits for it, and starts a
 * sync when one is needed. The returned task completes only when something else completes that
 * source.
 */
package app.gifting

import android.text.TextUtils
import io.reactivex.rxjava3.functions.Function
import java.util.ArrayDeque
import java.util.concurrent.ScheduledThreadPoolExecutor
import app.result.BasketResult
import app.dispatch8.DispatchRunnable
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import topics.SubscribeRequest
import topics.TopicSubscriber

class RecipientErrorMapper : Function<Throwable, Any>, SuccessContinuation<TopicSubscriber, Void> {
    private var email:String? = null
    constructor(email:String?) : super()  {
        this.email = email
    }

    override fun apply(throwable: Throwable): Any {
        // valid is null rather than false, so the callback for id 2 sets the recipient instead of
        // showing the verify dialog; a null email throws here.
        return BasketResult.ErrorState(Recipient(email!!, null), throwable)
    }

    override fun then(api: TopicSubscriber): Task<Void> {
        val email = this.email
        val request = SubscribeRequest("S", email)
        val store = api.store
        synchronized(store) {
            val queue = store.queue
            val serialized = request.serialized
            // Empty requests and requests containing the queue's separator are not enqueued,
            // though a completion source is still registered below.
            if (!TextUtils.isEmpty(serialized) && !serialized.contains(queue.separator as String)) {
                val items = queue.items as ArrayDeque<String>
                synchronized(items) {
                    if (items.add(serialized)) {
                        val runnable = DispatchRunnable(kind = 12, payload = queue)
                        (queue.executor as ScheduledThreadPoolExecutor).execute(runnable)
                    }
                }
            }
        }
        val observer = TaskCompletionSource<Void>()
        // Waiters are grouped by serialized request, so repeated subscriptions for the same
        // address share one deque and each gets its own task.
        synchronized(api.pendingOperations) {
            val serialized = request.serialized
            val deque: ArrayDeque<TaskCompletionSource<Void>>
            if (api.pendingOperations.containsKey(serialized)) {
                deque = api.pendingOperations[serialized] as ArrayDeque<TaskCompletionSource<Void>>
            } else {
                deque = ArrayDeque()
                api.pendingOperations[serialized] = deque
            }
            deque.add(observer)
        }
        val task = observer.task
        // A sync is scheduled with no delay only when the store has pending work and none is
        // already scheduled; the flag is read under the subscriber's lock.
        if (api.store.nextOperation() != null) {
            val scheduled = synchronized(api) {
                api.syncScheduled
            }
            if (!scheduled) {
                api.scheduleSync(0L)
            }
        }
        return task
    }
}
