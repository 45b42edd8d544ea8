/*
 * Checks that RxJava observers run on the main thread and compares nullable values.
 */
package app.alerts.ui

import android.os.Looper
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions

fun <T : Any> Observer<T>.ensureMainThread(): Boolean {
	if (Looper.myLooper() != Looper.getMainLooper()) {
		// The observer gets a subscription before the error, as Observer's contract needs; callers
		// must stop when false is returned.
		onSubscribe(Disposable.fromRunnable(Functions.EMPTY_RUNNABLE))
		val currentThread = Thread.currentThread()
		onError(IllegalStateException("Expected to be called on the main thread but was " + currentThread.name))
		return false
	}
	return true
}

fun objectsEqual(a: Any?, b: Any?): Boolean {
	return a === b || a != null && a.equals(b)
}
