/*
 * Adds logging side effects to a Single: subscribe, success, error and dispose each log a line
 * through ULog under tag. Each line names the thread captured once when the file loads.
 */
@file:JvmName("SingleLogging")

package app.logging

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

// Name of the thread on which this file was first loaded
val threadName: String = Thread.currentThread().name

fun <T : Any> Single<T>.wrapWithLogging(tag: String): Single<T> {
    return this
        .doOnSuccess(
            object : Consumer<T> {

                override fun accept(t: T) {
                    ULog.d("Success ($threadName)", tag = tag)
                }
            }
        )
        .doOnError(
            object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    // The failure becomes the cause of a new Exception, so the original stack
                    // trace stays attached.
                    ULog.e(Exception("Error ($threadName)", t), tag = tag)
                }
            }
        )
        .doOnSubscribe {
            ULog.d("Subscribe ($threadName)", tag = tag)
        }
        .doOnDispose { ULog.d("Disposed ($threadName)", tag = tag) }
}
