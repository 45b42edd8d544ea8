/*
 * Lifecycle extensions that add observers for start, resume or destroy, always adding them on the
 * main thread.
 */
package co.zenbevo.android.lib.lifecycle_utx.lifecycle

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import observers.DoOnDestroyObserver
import observers.DoOnResumeObserver
import observers.DoOnStartObserver

fun Lifecycle.doOnStart(action: () -> Unit) =
    runOnMainThread { addObserver(DoOnStartObserver(this, 0, action)) }

fun Lifecycle.doOnResume(action: () -> Unit) =
    runOnMainThread { addObserver(DoOnResumeObserver(this, action)) }

fun Lifecycle.doOnDestroy(action: () -> Unit) =
    runOnMainThread { addObserver(DoOnDestroyObserver(this, action)) }

fun runOnMainThread(action: () -> Unit) {
    // On the main thread the action runs at once. Elsewhere it is posted and runs after the caller
    // returns.
    when (Looper.myLooper() == Looper.getMainLooper()) {
        true -> action.invoke()
        else -> Handler(Looper.getMainLooper()).post(action)
    }
}
