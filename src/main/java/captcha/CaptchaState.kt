package captcha

import com.stripe.hcaptcha.HCaptchaException

/** The outcome of a captcha challenge: the last failure, told to each listener when it changes. */
class CaptchaState {
    var error: HCaptchaException? = null

    private val listeners = mutableListOf<(CaptchaState) -> Unit>()

    fun addListener(listener: (CaptchaState) -> Unit) {
        listeners += listener
    }

    fun removeListener(listener: (CaptchaState) -> Unit) {
        listeners -= listener
    }

    fun notifyChanged() {
        listeners.toList().forEach { it(this) }
    }
}
