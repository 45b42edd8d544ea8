/*
 * Hosts the forced sign-in flow in a nav host. A debounced button starts sign-in through the
 * scope's navigator, and intent extras can jump to the email-verified screen or go on to
 * MainActivity. The navigator is resolved lazily, on the first click or when the authorised extra
 * is set. The shared dialog manager is cleared before each sign-in or navigation.
 */
package travel.ticketless.app.activities.susi.forced

import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.navigation.findNavController
import app.alerts.ui.FragmentScopes
import app.alerts.ui.clearDialogs
import extensions.lazyDialogManager
import app.alerts.ui.viewClicks
import app.auth2.DestinationChangedListener
import app.dialog.DialogManager
import app.dialog.FragmentHost
import app.auth2.SusiNavigation
import app.di3.SusiNavigator
import app.main.handlers.ActivityLauncher
import app.map.TicketDetailsCompanion
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.activityViewBinding
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.databinding.ActivitySusiForcedBinding

class ForcedSusiActivity : BaseTicketlessActivity(
    layoutId = R.layout.activity_susi_forced,
), FragmentHost {
    /**
     * Resolves SusiNavigation from this activity's fragment scope once, under a lock, and casts
     * it. If the binding is not a SusiNavigator, the first access throws. lazySusiDependency
     * delegates to this same instance.
     */
    internal val navigator = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val scope = FragmentScopes.scopeOf(this)
        (scope.get<SusiNavigation>()) as SusiNavigator
    }
    private val lazySusiDependency: SusiNavigator by navigator
    val dialogManager: DialogManager by lazyDialogManager()

    override fun getFragmentHost(): DialogManager = dialogManager
    override val isLocationSelection: Boolean = true
    override val shouldCheckSignIn = false
    val binding: ActivitySusiForcedBinding by activityViewBinding(ActivitySusiForcedBinding::bind)
    /**
     * After finishing, it sets the class loader so that the parcelled ActivityTransition in
     * EXIT_TRANSITION_EXTRA can be read, then applies it. A null intent or a missing extra skips
     * the transition.
     */
    override fun finish() {
        super.finish()
        intent?.run {
            setExtrasClassLoader(ActivityTransition::class.java.classLoader)
            IntentCompat.getParcelableExtra(this, "EXIT_TRANSITION_EXTRA", ActivityTransition::class.java)
        }?.applyTransition(this)
    }
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val navController = findNavController(R.id.navHostFragmentSusiForced)
        navController.addOnDestinationChangedListener(DestinationChangedListener(1, this))
        // Debounce emits only after a quiet gap, on the computation thread. With 300 ms, taps at 0
        // and 200 ms give one sign-in near 500 ms. observeOn moves back to the main thread for the
        // dialog and navigator calls.
        binding.susiSignInButton.viewClicks()
            .debounce(settings.client.debounceMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                clearDialogs(dialogManager)
            }
            .subscribeBy(
                onNext = {
                    lazySusiDependency.signIn()
                },
            )
            .addTo(disposables)
        // Both extras have defaults. A missing authorised flag does nothing. An authorised user
        // without the verified flag counts as verified and is sent to emailVerifiedFragment.
        val userAuthorised = intent.getBooleanExtra("key_user_authorised", false)
        if (userAuthorised) {
            val userVerified = intent.getBooleanExtra("key_user_verified", true)
            if (userVerified) {
                lazySusiDependency.activity.apply {
                    clearDialogs(dialogManager)
                    findNavController(R.id.navHostFragmentSusiForced).navigate(R.id.emailVerifiedFragment)
                }
            } else {
                // Otherwise it opens MainActivity with the intent shaped by
                // processIntentForResult. finish() here binds to the apply receiver, so it ends
                // the navigator's activity.
                lazySusiDependency.activity.apply {
                    ActivityLauncher.startActivityWithTransition(
                        activity = this,
                        cls = MainActivity::class,
                        configureIntent = TicketDetailsCompanion::processIntentForResult,
                    )
                    finish()
                }
            }
        }
    }
}
