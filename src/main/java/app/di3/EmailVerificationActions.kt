package app.di3

import io.reactivex.rxjava3.core.Single

/** What the forced sign-in e-mail verification screen's buttons ask for. */
interface EmailVerificationActions {
    /** Sends the verification e-mail again; true once it is sent, false when sending failed. */
    fun resendVerificationEmail(): Single<Boolean>

    /** Leaves the verification step for the sign-in form. */
    fun logout()

    /** Leaves the gate for the main screen once the address is verified. */
    fun finishVerified()
}
