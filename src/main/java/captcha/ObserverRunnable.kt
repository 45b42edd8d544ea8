package captcha

import androidx.camera.core.impl.Observable

/** Delivers [value] to [target] when run; kind 17 hands an observer its new data. */
class ObserverRunnable(private val target: Any?, private val kind: Int, private val value: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            17 -> (target as Observable.Observer<Any?>).onNewData(value)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
