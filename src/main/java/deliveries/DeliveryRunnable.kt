package deliveries

import android.graphics.Typeface
import androidx.core.provider.FontsContractCompat.FontRequestCallback

/** Hands a retrieved typeface ([value]) to the font request's [callback] on the executor that runs it. */
class DeliveryRunnable(val kind: Int, val callback: Any?, val value: Any?, val flag: Boolean) : Runnable {
    override fun run() {
        (callback as FontRequestCallback).onTypefaceRetrieved(value as Typeface)
    }
}
