package util

import android.util.Log
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable

/** Subscribes for the side effect only; a failure is logged instead of reaching the error handler. */
fun Completable.subscribeSafely(): Disposable =
    subscribe({}, { error -> Log.w("subscribeSafely", error) })
