package app.tickets2

import android.os.Bundle
import android.view.View
import analytics.events.TicketDisplayEvent
import app.alerts.ui.ContextChecks
import app.nav.destinations.TicketCamera
import app.nav.destinations.TicketLocation
import app.security2.TamperStateCompromised
import app.security2.TamperStateNone
import app.ticket.display.isCancelled
import app.ticket.display.isExpired
import app.ticket.display.isExpiringWithin
import app.ticket.display.isUnactivated
import app.util2.ResultUtils
import app.result.BasketResult
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.models_common.validation.ValidationType
import co.zenbevo.android.lib.security.model.TamperStateModel
import travel.ticketless.app.activities.ticket.TicketActivity
import travel.ticketless.app.activities.ticket.onboarding.OnboardingFragment
import travel.ticketless.app.activities.ticket.ticketDetails.TicketDetailsFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.TicketDisplayFragment

/**
 * Mode 0 handles tamper-state updates; any other mode handles ticket results.
 */
class TicketActionHandler(private val activity: TicketActivity, private val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(mode) {
            0->onTamperState(p1 as TamperStateModel)
            else -> onTicketResult(p1 as BasketResult.Outcome?)
        }
    }
    /**
     * A compromised state closes the activity; other states (none found, unknown) leave it open.
     */
    private fun onTamperState(p1: TamperStateModel) {
        when(p1.state) {
            is TamperStateCompromised->activity.finish()
            else -> {}
        }
    }
    /**
     * A null result does nothing, as does a result with neither a ticket nor a throwable.
     */
    fun onTicketResult(res: BasketResult.Outcome?) {
        fun showTicketDetails() {
            activity.supportFragmentManager.beginTransaction().run {
                // The details fragment is added without a back stack entry.
                add(R.id.container, TicketDetailsFragment::class.java, null as Bundle?);commit()
            }
        }
        if (res != null) {
            val ticketModel = res.dataOrNull() as TicketModel?
            if (ticketModel != null) {
                activity.binding.loadingView.visibility = View.GONE
                // Once the back stack is non-empty or the container holds a fragment, later ticket
                // results are ignored. Otherwise visibility observers are removed before routing.
                if (activity.supportFragmentManager.backStackEntryCount != 0
                    || activity.supportFragmentManager.findFragmentById(R.id.container) != null)
                    return
                else {
                    (activity.viewModel as TicketValidationViewModel).visibilityState.removeObservers(activity)
                }
                val intent = activity.intent
                // A forced flag, or an expired, soon-expiring, cancelled or unactivated ticket,
                // goes to details instead of the display.
                if (intent != null && intent.getBooleanExtra("FORCE_SHOW_DETAILS", false)
                    || ticketModel.isExpired(
                        activity.clock.value
                    )
                    || ticketModel.isExpiringWithin(
                        activity.clock.value,
                        activity.appConfig.ticketExpiryWarningSeconds
                    )
                    || ticketModel.isCancelled
                    || ticketModel.isUnactivated) {
                    showTicketDetails()
                    return
                }
                val featureFlags = activity.settingsStore.value
                val showLocation: Boolean = ContextChecks.shouldShow(featureFlags, TicketLocation.INSTANCE)
                // Camera onboarding applies only to tickets using hex-tag visual validation.
                val showCamera: Boolean = ContextChecks.shouldShow(featureFlags, TicketCamera.INSTANCE)
                        && ticketModel.validationType == ValidationType.HexTagVisualValidation
                // With no onboarding needed, show the display directly. This is the only path here
                // that pushes a back stack entry.
                if (!showLocation && !showCamera) {
                    activity.supportFragmentManager.beginTransaction().run {
                        addToBackStack(null)
                        add(R.id.container, TicketDisplayFragment::class.java, null as Bundle?)
                        commit()
                    }
                    // Records a TicketDisplayEvent only when the display is shown directly.
                    activity.featureFlags.value.onPointsAwarded(TicketDisplayEvent.INSTANCE)
                    return
                }
                // These keys must match the ones the OnboardingFragment extension properties read.
                val bundle = Bundle()
                bundle.putBoolean("SHOW_ONBOARDING_LOCATION_KEY", showLocation)
                bundle.putBoolean("SHOW_ONBOARDING_CAMERA_KEY", showCamera)
                activity.supportFragmentManager.beginTransaction().run {
                    add(R.id.container, OnboardingFragment::class.java, bundle)
                    commit()
                }
                return
            }
            // Reached only when the outcome carries no ticket. Any throwable is logged and shown
            // as a dialog.
            ResultUtils.getThrowable(res as BasketResult<*>)?.run {
                reportTicketError(
                    dialogManager = activity.dialogManager,
                    context = activity,
                    throwable = this
                )
            }
        }
    }
}
