/*
 * Pairs an hCaptcha token string with the Handler that comes with it.
 */
package hcaptcha

import android.os.Handler

internal data class HCaptchaTokenResponse(
    val tokenResult: String, val handler: Handler
) {
    override fun toString(): String = "HCaptchaTokenResponse(tokenResult=$tokenResult, handler=$handler)"
}
