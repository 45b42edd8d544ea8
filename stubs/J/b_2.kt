// Stand-in for a minified chained future that the merged code in app/alerts/mapping/MeasurementTask.kt completes
// (kind 1): it takes the outcome of the future it waits on (q0) through its completer X.
package J

import com.google.common.util.concurrent.AbstractFuture
import com.google.common.util.concurrent.ListenableFuture

class b_2 : AbstractFuture<Any?>() {
    @JvmField
    var X: Completer? = Completer()

    @JvmField
    var q0: ListenableFuture<*>? = null

    inner class Completer {
        fun b(value: Any?) = set(value)

        fun d(error: Throwable?) = setException(error ?: NullPointerException("no cause"))
    }
}
