package failures

import androidx.core.provider.FontsContractCompat.FontRequestCallback

/** Tells the font request's [callback] that the request failed with [reason]. */
class FailureRunnable(val callback: Any?, val reason: Int, val kind: Int) : Runnable {
    override fun run() {
        (callback as FontRequestCallback).onTypefaceRequestFailed(reason)
    }
}
