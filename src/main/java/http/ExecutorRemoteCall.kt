/*
 * Wraps a Retrofit call so the outcome of an asynchronous enqueue reaches the caller's callback
 * through an executor, while synchronous execution, cancellation and request details stay with the
 * wrapped call. Both callbacks are handed the wrapper rather than the wrapped call.
 */
package http

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.Executor

/** A call whose callbacks run on [executor]; everything else goes to [delegate]. */
class ExecutorRemoteCall(val executor: Executor, val delegate: Call<Any?>) : Call<Any?> {

    /**
     * The inner callback only re-posts each outcome to the executor, so the caller's callback runs
     * wherever the executor runs its tasks.
     */
    override fun enqueue(callback: Callback<Any?>) {
        delegate.enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
                // The check runs inside the executor task, so a cancel landing between the
                // response's arrival and the task still yields a failure.
                executor.execute {
                    // A call cancelled meanwhile reports the cancellation, not the response.
                    if (delegate.isCanceled) {
                        callback.onFailure(this@ExecutorRemoteCall, java.io.IOException("Canceled"))
                    } else {
                        callback.onResponse(this@ExecutorRemoteCall, response)
                    }
                }
            }

            override fun onFailure(call: Call<Any?>, t: Throwable) {
                executor.execute { callback.onFailure(this@ExecutorRemoteCall, t) }
            }
        })
    }

    override fun isExecuted(): Boolean = delegate.isExecuted

    /**
     * Runs on the calling thread; the executor plays no part.
     */
    override fun execute(): Response<Any?> = delegate.execute()

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    /**
     * The clone keeps the same executor, so a retried call delivers its callbacks the same way.
     */
    override fun clone(): Call<Any?> = ExecutorRemoteCall(executor, delegate.clone())

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
