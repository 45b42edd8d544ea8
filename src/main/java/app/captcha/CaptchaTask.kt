package app.captcha

import android.os.Handler
import android.os.Looper
import app.captcha.listeners.FailureListener
import hcaptcha.HCaptchaTokenResponse

/**
 * An hCaptcha verification: the token response it got, the listeners told of it, and the main
 * thread handler its token expiry is posted to.
 */
open class CaptchaTask {
    val handler: Handler = Handler(Looper.getMainLooper())

    internal val successListeners = ArrayList<(HCaptchaTokenResponse) -> Unit>()

    val failureListeners = ArrayList<FailureListener>()

    internal var tokenResponse: HCaptchaTokenResponse? = null

    /** Hands the token response, once there is one, to every success listener. */
    fun dispatchResult() {
        val response = tokenResponse ?: return
        for (listener in successListeners) {
            listener(response)
        }
    }
}
