/*
 * Hosts the reservation flow's navigation graph under a toolbar that serves as the action bar.
 * Back presses, the toolbar's up button and a finished date-picker selection all pass through
 * onBackPressedDispatcher, so the callback registered in backCallback handles each of them.
 * Sign-in changes observed in onCreate are passed to a second ReserveBackCallback. The toolbar and
 * the destination listener are set up in onPostCreate, after onCreate has run.
 */
package travel.ticketless.app.activities.reserve

import android.animation.ValueAnimator
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import androidx.navigation.findNavController
import app.ui.animation2.AnimationUpdateHandler
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.activityViewBinding
import app.datepicker.DatePickerListener
import app.dialog.DialogManager
import extensions.lazyDialogManager
import org.koin.androidx.scope.activityScope
import org.koin.android.ext.android.inject
import app.alerts2.MultiLambda
import app.reserve2.ReserveBackCallback
import app.reserve2.ReserveDestinationListener
import org.koin.core.scope.Scope
import app.dialog.FragmentHost
import app.nav.destinations.OnboardingManager
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity
import travel.ticketless.app.databinding.ReserveActivityBinding as ActivityReserveBinding
import app.util2.ViewUtils2
import app.util2.addBackPressedCallback

class ReserveActivity : BaseTicketlessActivity(R.layout.reserve_activity), FragmentHost, DatePickerListener {

    /**
     * Exposed to fragments through getFragmentHost.
     */
    val dialogManager: DialogManager by lazyDialogManager()

    /** Shows the reservation-window info once (see ReserveDestinationListener). */
    val screenRoutes: OnboardingManager by inject()

    override val scope: Scope by activityScope()

    override val isLocationSelection: Boolean = true

    val binding by activityViewBinding(ActivityReserveBinding::bind)

    /**
     * Registered when the activity is constructed, so it is in place before onCreate and before
     * any back press can reach the dispatcher.
     */
    val backCallback = onBackPressedDispatcher.addBackPressedCallback(
        onBackPressed = ReserveBackCallback(this, 0)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val onSignInChanged = ReserveBackCallback(this, 1)
        // Observing with this activity as lifecycle owner delivers sign-in values only while the
        // activity is at least started.
        checkSignIn().isSignedIn.observe(this) { onSignInChanged(it) }

        // Logging happens only when the launching intent carries this extra set to true; without
        // the extra the default false skips it.
        if (intent.getBooleanExtra("travel.ticketless.app.from_shortcut", false)) {
            session.log({ MultiLambda(18)(it) }, "shortcut_open")
        }
    }

    override fun getFragmentHost(): DialogManager = dialogManager

    /** A complete date selection closes the picker, as back does. */
    override fun onPickerResult() = navigateBack()

    /**
     * Going through the dispatcher rather than popping the nav controller directly lets
     * backCallback decide what back means.
     */
    override fun navigateBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The up arrow is handled exactly like a system back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressedDispatcher.onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        // The toolbar's insets listener is cleared right after it becomes the action bar.
        ViewUtils2.clearInsetsListener(binding.toolbar)

        supportActionBar?.apply {
            // The title is hidden while the up arrow is shown.
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // 4dp converted to pixels for the destination listener
        val horizontalAnchorMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics
        )

        // Attach a destination listener so the toolbar can react to navigation changes
        findNavController(R.id.host).addOnDestinationChangedListener(
            ReserveDestinationListener(this, horizontalAnchorMargin)
        )
    }

    /**
     * Animates from [targetOffset] back to 0
     */
    fun animateOffsetOut(targetOffset: Float) {
        // For a targetOffset of 24, the update listener receives values falling from 24 to 0 over
        // the standard animation duration.
        val animator = ValueAnimator.ofFloat(targetOffset, 0f).apply {
            duration = resources.getInteger(R.integer.animation_duration_standard).toLong()
            start()
        }

        animator.addUpdateListener(AnimationUpdateHandler(7, this))
    }
}
