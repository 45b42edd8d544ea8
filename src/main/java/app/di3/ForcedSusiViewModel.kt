package app.di3

import account.AccountProvider
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.StopsProvider
import app.auth2.GoogleSignInViewModel
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The forced sign-in gate's view model (ForcedSusiActivity scope; bound also as the sign-in
 * screens' AppViewModel and as ForcedSusiContract). The sign-in screens get the same sign-in
 * handling as in SusiActivity (GoogleSignInViewModel, built on the same four dependencies); the
 * gate's e-mail verification step checks through the account client whether the signed-in
 * user's address is verified yet, and keeps the state of that check and of a resent
 * verification e-mail in [verificationApiState].
 */
class ForcedSusiViewModel(
    application: Application,
    val accountProvider: AccountProvider,
    val settingsProvider: AppSettingsProvider,
    val stopsProvider: StopsProvider,
) : GoogleSignInViewModel(application, accountProvider, settingsProvider, stopsProvider), ForcedSusiContract {

    /**
     * One state of the verification step; [checked] once a check has answered ([verified] what it found), [error]
     * is set when the last check failed.
     */
    data class VerificationApiState(
        val checking: Boolean = false,
        val checked: Boolean = false,
        val verified: Boolean = false,
        val resending: Boolean = false,
        val resendSent: Boolean = false,
        val error: Throwable? = null,
    )

    private val state = MutableLiveData(VerificationApiState())

    val verificationApiState: LiveData<VerificationApiState> get() = state

    private var check: Disposable? = null

    /** Fetches the user info again and records whether the e-mail address is verified now. */
    fun checkVerification() {
        check?.dispose()
        state.value = VerificationApiState(checking = true)
        // The scope's account provider must be the AccountApiClient, or this cast throws.
        check = (accountProvider as AccountApiClient).refreshUserInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { user -> state.value = VerificationApiState(checked = true, verified = user.emailVerified) },
                { error -> state.value = VerificationApiState(error = error) },
            )
    }

    /** Drops a check still running; its answer is no longer wanted. */
    fun cancelVerification() {
        check?.dispose()
        state.value = VerificationApiState()
    }

    fun onResendRequested() {
        state.value = VerificationApiState(resending = true)
    }

    fun onVerificationEmailResent(sent: Boolean) {
        state.value = VerificationApiState(resendSent = sent)
    }

    fun dismissResendNotice() {
        state.value = VerificationApiState()
    }

    override fun onCleared() {
        check?.dispose()
        super.onCleared()
    }
}
