package signin

import account.AccountProvider
import accountapi.UserInfoModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.lifecycle.base.ViewModelBase
import app.result.BasketResult
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.time.Clock
import java.time.Instant
import java.time.ZonedDateTime
import user.UserInfo
import users.LoadResult

/**
 * The user's sign-in state as the base activity watches it: the user info of [accountProvider]
 * with the time it was last fetched. It starts from the user info held now, never fetched, so the
 * first observer finds it expired and refreshes it ([refreshSession]).
 */
open class SignInViewModel(
    val clock: Clock,
    val settings: AppSettingsProvider,
    private val accountProvider: AccountProvider,
) : ViewModelBase() {

    private val state = MutableLiveData<BasketResult<UserInfo>>(
        BasketResult.AlertsLoading(
            UserInfo(accountProvider.isSignedIn, ZonedDateTime.ofInstant(Instant.EPOCH, clock.zone), false, false)
        )
    )

    val signInState: LiveData<BasketResult<UserInfo>> get() = state

    /** Whether the user is signed in, as the sign-in state says (guests are not). */
    val isSignedIn: LiveData<Boolean> = state.map { it.data?.signedIn == true }

    /** The sign-in state under the name the screens watch to move on (ReservationsFragment). */
    val navigationEvents: LiveData<BasketResult<UserInfo>> get() = signInState

    /**
     * Fetches the user info again and publishes it; a failure is published as an ErrorState that
     * keeps the info held before, so the returned Completable itself never fails.
     */
    fun refreshSession(): Completable =
        (accountProvider as AccountApiClient).refreshUserInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { state.value = BasketResult.AlertsLoading(it.toUserInfo()) }
            .doOnError { state.value = BasketResult.ErrorState(state.value?.data, it) }
            .ignoreElement()
            .onErrorComplete()

    /** The account provider, for the email-verification dialogs that resend the e-mail through it. */
    val client: AccountProvider get() = accountProvider

    /**
     * Fetches the user info again, publishes it and answers whether the e-mail is verified now; a
     * failed fetch answers an unsuccessful LoadResult.
     */
    fun checkEmailVerified(): Single<LoadResult> =
        (accountProvider as AccountApiClient).refreshUserInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { state.value = BasketResult.AlertsLoading(it.toUserInfo()) }
            .map { LoadResult(true, it.emailVerified) }
            .onErrorReturnItem(LoadResult(false, false))

    private fun UserInfoModel.toUserInfo() =
        UserInfo(isAuthenticated(), ZonedDateTime.now(clock), true, emailVerified)
}
