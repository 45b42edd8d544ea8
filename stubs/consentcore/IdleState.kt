// Stand-in for the consent library's (User Messaging Platform, not served here) main-thread handler holder.
package consentcore

import android.os.Handler
import android.os.Looper

object IdleState {
    @JvmStatic
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
