// Stand-in for work-rxjava3's private single-to-future adapter that app/callbacks/MultiTypeCallback.kt
// (kind 25) subscribes: the single's value or error completes the completer, and cancelling the
// future disposes the subscription.
package rxwork

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

class FutureObserver(val kind: Int, val completer: Completer<Any?>) : SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {
        completer.addCancellationListener({ d.dispose() }, { it.run() })
    }

    override fun onSuccess(t: Any) {
        completer.set(t)
    }

    override fun onError(e: Throwable) {
        completer.setException(e)
    }
}
