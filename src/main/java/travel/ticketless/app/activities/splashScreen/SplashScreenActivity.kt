/*
 * Decides where the app goes after launch. onCreate picks a splash helper by API level and applies
 * it before the base activity is created. The sign-in callbacks then open the next screen and
 * finish the splash. An AlertsLoading state carrying user info either starts a user-info refresh
 * or opens ForcedSusiActivity, depending on how old that info is. An ErrorState always opens
 * ForcedSusiActivity, and its two flags come from whatever user info the state still holds.
 */
package travel.ticketless.app.activities.splashScreen

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import co.zenbevo.android.lib.networking.error.isNetworkError
import app.config2.ClientConfigSource
import app.map.ModuleInitializer
import io.reactivex.rxjava3.kotlin.addTo
import java.time.Duration
import app.main.handlers.ActivityLauncher
import app.main.handlers.AuthAndPaymentSheetFunction
import app.result.BasketResult.AlertsLoading
import app.result.BasketResult
import app.result.BasketResult.ErrorState
import splash.SplashViewModel
import app.tickets2.TaskDispatcher
import app.dispatch5.MultiRoleAdapter
import splashscreen.SplashScreenPresenter
import travel.ticketless.app.activities.BaseTicketlessActivity
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.susi.forced.ForcedSusiActivity
import user.UserInfo as LoadResult
import app.util2.ClockAndCurveUtils

@SuppressLint("CustomSplashScreen")
class SplashScreenActivity : BaseTicketlessActivity() {

    /**
     * Both helper calls run before super.onCreate, so what they set up is already in place when
     * the base activity's creation runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // the platform splash screen API is only available from API 31
        val supportV1 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashScreenPresenter(this)
        } else {
            TaskDispatcher(this)
        }

        // The same two calls are made whichever helper was chosen, so both helper types must offer
        // applySplashTheme and installPreDrawListener.
        supportV1.applySplashTheme()
        supportV1.installPreDrawListener(MultiRoleAdapter(9))

        super.onCreate(savedInstanceState)
    }

    /**
     * Despite the name, this opens MainActivity, with its intent configured through
     * ModuleInitializer(21).
     */
    override fun redirectToSignIn() {
        ActivityLauncher.startActivityWithTransition(
            this,
            MainActivity::class,
            configureIntent = { ModuleInitializer(21)(this) }
        )

        // Finishing removes the splash from the back stack, so pressing back from the next screen
        // does not return to it.
        finish()
    }

    /**
     * Only AlertsLoading and ErrorState are handled, and any other state does nothing. Every
     * branch that opens ForcedSusiActivity also finishes the splash, but the refresh branch keeps
     * the splash open.
     */
    override fun handleSignInRequired2(state: BasketResult<*>) {
        val launcher = ActivityLauncher

        if (state is AlertsLoading) {
            // Both casts throw ClassCastException if the view model or the state value has another
            // type.
            val splashViewModel = signInViewModel as SplashViewModel
            val userInfo = state.value as LoadResult
            val now = ClockAndCurveUtils.zonedDateTimeNow(splashViewModel.clock)
            // Worked example: an interval of 300000 ms is 5 minutes and notificationRequestTime is
            // 10:00. At 10:06 the check is true and a refresh starts. At 10:04, or at exactly
            // 10:05 because isAfter is strict, sign-in opens.
            val refreshInterval = Duration.ofMillis(
                (splashViewModel.configCatcher as ClientConfigSource).client.userInfoRefreshIntervalMillis()
            )
            // user info older than the configured interval is refreshed instead of opening sign-in
            when (now.isAfter(userInfo.notificationRequestTime.plus(refreshInterval))) {
                // The refresh subscription is added to disposables, so it is cleared together with
                // the activity's other subscriptions.
                true -> {
                    (signInViewModel as SplashViewModel).refreshUserInfo().subscribe().addTo(disposables)
                }
                false -> {
                    launcher.startActivityWithTransition(
                        this,
                        ForcedSusiActivity::class,
                        configureIntent = {
                            AuthAndPaymentSheetFunction(
                                0,
                                userInfo.hasPendingSignIn(),
                                userInfo.isClientPaymentEnabled
                            )(this)
                        }
                    )

                    finish()
                }
            }
        } else if (state is ErrorState) {
            val error = state.error
            // A null error fails this check, so it goes to the branch below.
            if (error != null && error.isNetworkError()) {
                // network errors open sign-in without any pending flags
                launcher.startActivityWithTransition(
                    this,
                    ForcedSusiActivity::class,
                    configureIntent = { AuthAndPaymentSheetFunction(0, false, false)(this) }
                )

                finish()
            } else {
                // The value may be absent, and each flag then defaults to false.
                val userInfo = state.value as LoadResult?
                launcher.startActivityWithTransition(
                    this,
                    ForcedSusiActivity::class,
                    configureIntent = {
                        AuthAndPaymentSheetFunction(
                            0,
                            userInfo?.hasPendingSignIn() ?: false,
                            userInfo?.isClientPaymentEnabled ?: false
                        )(this)
                    }
                )

                finish()
            }
        }
    }
}
