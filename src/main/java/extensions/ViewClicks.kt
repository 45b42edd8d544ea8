package extensions

import android.view.View
import io.reactivex.rxjava3.core.Observable

/** Emits Unit on each click of this view; disposing removes the click listener. */
fun View.viewClicks(): Observable<Unit> = Observable.create { emitter ->
    setOnClickListener { if (!emitter.isDisposed) emitter.onNext(Unit) }
    emitter.setCancellable { setOnClickListener(null) }
}
