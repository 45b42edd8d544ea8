/*
 * Both helpers hand work to FutureAdapter.getFuture: one passes a block together with a file
 * string, and the other passes a suspend block run in the given context with default start.
 */
package app.alerts.ui

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart

fun T3.h_2.createTaskFlow(file: String, block: () -> Any?) = FutureAdapter.getFuture(Cd.c_2(this, file, block, 4))

fun createCoroutineTask(context: CoroutineContext, onComplete: suspend CoroutineScope.() -> Any?) =
    FutureAdapter.getFuture(androidx.work.b_2(context, CoroutineStart.DEFAULT, onComplete))
