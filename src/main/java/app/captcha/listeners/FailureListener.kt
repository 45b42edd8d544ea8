package app.captcha.listeners

import com.stripe.hcaptcha.HCaptchaException

/** Told when an hCaptcha verification fails or its token expires. */
fun interface FailureListener {
    fun onFailure(exception: HCaptchaException)
}
