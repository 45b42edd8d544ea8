/*
 * Builds ActivityResultCallback instances as extension functions, each turning a returned activity
 * result, permission result or Google Pay result into a step on its receiver. The location
 * callbacks re-check permissions and then locate the user on RESULT_OK, but only while the
 * fragment is added. The payment callbacks branch on the result code into view model calls or
 * progress cleanup. The cancel callbacks in the registration and PayPal activities post a delayed
 * task. Each call creates a new callback object.
 */
package app.map.layers

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State
import app.alerts.ui.checkLocationPermissions
import app.alerts.ui.requireDialogHost
import app.billing.PaymentCancelledState
import app.dialog.DialogManagerImpl
import co.zenbevo.android.lib.logging.log
import app.onboarding.PageEvent
import app.payment.paypal.PayPalInvocationRunnable
import app.payment2.PaymentMethodsViewModel
import app.agency.AgencyInfoCallback
import app.util2.fadeOut
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.payment.paypal.impl.PayPalPaymentActivity
import co.zenbevo.android.lib.travel_tokens.contactless.ContactlessTravelTokenRegistrationActivity
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import travel.ticketless.app.activities.agencyInfo.AgencyInfoFragment
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.travel.lanveNo.LanveNoMapFragment
import travel.ticketless.app.activities.main.travel.map.MapFragment
import travel.ticketless.app.activities.purchase.checkout.CheckoutFragment
import travel.ticketless.app.activities.ticket.onboarding.OnboardingFragment
import travel.ticketless.app.activities.vault.definitions.RalteNoFragment
import travel.ticketless.contactless.TimeoutTask

fun MapFragment.locateMeActivityResult() = ActivityResultCallback<ActivityResult> { result ->
    if (isAdded) {
        // Permissions are re-checked for every result code, while locating happens only on
        // RESULT_OK.
        locationManager.checkLocationPermissions(requireActivity(), locationSession)
        if (result.resultCode == Activity.RESULT_OK) {
            locateUser()
        }
    }
}

fun AgencyInfoFragment.billingCompleteCallback() = ActivityResultCallback<ActivityResult> {
    // The preloadAd result is handed to AgencyInfoCallback, and the subscription is added to
    // compositeDisposable so it is disposed together with the fragment's other subscriptions.
    compositeDisposable += billingResults.preloadAd(requireActivity())
        .subscribeBy(onSuccess = AgencyInfoCallback(this, 4))
}

fun ContactlessTravelTokenRegistrationActivity.onRequestActivityResult() =
        ActivityResultCallback<ActivityResult> { result ->
            if (result.resultCode == Activity.RESULT_CANCELED) {
                // Only a cancelled result reacts, by running TimeoutTask 50 ms later on handler;
                // all other codes are ignored.
                handler.postDelayed(TimeoutTask(timeoutRunnable, 1), 50L)
            }
        }

/**
 * The granted flag is only logged, and no other action follows either outcome.
 */
fun MainActivity.notificationPermissionCallback() = ActivityResultCallback<Boolean> { granted ->
    log(LogLevel.DEBUG) { "Notification permission status -> $granted" }
}

fun CheckoutFragment.checkoutResultListener() = ActivityResultCallback<ActivityResult> { result ->
    when (result.resultCode) {
        // An OK result that carries no intent does nothing.
        Activity.RESULT_OK -> result.data?.let {
            viewModel.handleIntent(it)
        }
        // postValue delivers PaymentCancelledState on the main thread, even when called off it.
        Activity.RESULT_CANCELED -> viewModel.navigationEvents.postValue(PaymentCancelledState)
        else -> Unit
    }
}

/**
 * This adapts the receiver's own onResult to the callback type.
 */
fun GooglePayLauncher.ResultCallback.googlePayLauncher() =
        ActivityResultCallback<GooglePayLauncher.Result> { onResult(it) }

/**
 * The permission map is not read, so any outcome advances the page with PageEvent.Default.
 */
fun OnboardingFragment.termsCallback() = ActivityResultCallback<Map<String, Boolean>> {
    pageSubject.onNext(PageEvent.Default)
}

// Forwards each result to the callback currently held in the state.
fun <O> State<(O) -> Unit>.latestResultCallback() = ActivityResultCallback<O> { value(it) }

fun RalteNoFragment.paymentResultListener() = ActivityResultCallback<ActivityResult> { result ->
    when (result.resultCode) {
        Activity.RESULT_OK -> {
            // A purchase needs both paymentDefinition and a returned intent, and if either is
            // missing an error is shown instead.
            paymentDefinition?.let {
                result.data?.let { intent ->
                    (viewModel as PaymentMethodsViewModel).purchase(it, intent)
                } ?: run {
                    showError(null)
                }
            } ?: run {
                showError(null)
            }
        }
        // Cancelling clears the progress overlay and the progress dialog without showing any
        // error.
        Activity.RESULT_CANCELED -> {
            binding.progressOverlay.fadeOut()
            (requireDialogHost() as DialogManagerImpl).removeTags(listOf("dialog:add_payment_progress"))
        }
        else -> Unit
    }
}

fun PayPalPaymentActivity.onRequestActivityResult() =
        ActivityResultCallback<ActivityResult> { result ->
            if (result.resultCode == Activity.RESULT_CANCELED) {
                // This mirrors the registration activity, posting on mainHandler after 50 ms.
                mainHandler.postDelayed(PayPalInvocationRunnable(timeoutTask, 1), 50L)
            }
        }

fun LanveNoMapFragment.locateMeActivityResult() = ActivityResultCallback<ActivityResult> { result ->
    if (isAdded) {
        // This mirrors MapFragment.locateMeActivityResult, but on OK it calls onLocateMeTapped.
        locationManager.checkLocationPermissions(requireActivity(), locationSubscription)
        if (result.resultCode == Activity.RESULT_OK) {
            onLocateMeTapped()
        }
    }
}
