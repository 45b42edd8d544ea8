/*
 * Subscribes to an RxJava Completable with only an error callback, logging through Timber by
 * default, and renders a byte array as a C-style escaped string with octal escapes for unprintable
 * bytes.
 */
package app.util2

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

object CompletableUtils {
    fun subscribeWithErrorHandler(
        completable: Completable,
        onError: (Throwable) -> Unit = {
            Timber.e(it)
        }
    ): Disposable {
        // Completion is ignored; because onError is supplied, errors reach it instead of RxJava's
        // global error handler.
        val onComplete: () -> Unit = {}
        val disposable = completable.subscribe(onComplete, onError)
        return disposable
    }

    fun escapeBytes(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size)
        val size = bytes.size
        for (i in 0 until size) {
            val byte = bytes[i].toInt()
            when (byte) {
                34 -> sb.append("\\\"")
                39 -> sb.append("\\'")
                92 -> sb.append("\\\\")
                7 -> sb.append("\\a")
                8 -> sb.append("\\b")
                9 -> sb.append("\\t")
                10 -> sb.append("\\n")
                11 -> sb.append("\\v")
                12 -> sb.append("\\f")
                13 -> sb.append("\\r")
                else -> {
                    // Printable ASCII from space to tilde is copied unchanged.
                    if (byte in 32..126) {
                        sb.append(byte.toChar())
                    } else {
                        sb.append('\\')
                        // The masks keep only the low eight bits, so a negative byte prints as its
                        // unsigned value: −1 gives \377.
                        sb.append((((byte ushr 6) and 3) + 48).toChar())
                        sb.append((((byte ushr 3) and 7) + 48).toChar())
                        sb.append(((byte and 7) + 48).toChar())
                    }
                }
            }
        }
        return sb.toString()
    }
}
