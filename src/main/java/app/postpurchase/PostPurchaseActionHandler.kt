/*
 * Acts as a callback for the post-purchase screen, where the number given at construction picks
 * the action: 0 opens settings, 1 closes the activity, 2 handles the secondary button, and any
 * other number fills the screen from a checkout result. Filling the screen stores the purchase's
 * token id in shared preferences and sets the texts, visibility and button styling. It also writes
 * TokenRemoval or ReserveAction into the secondary button's tag. A later kind-2 call reads that
 * tag back, so a secondary tap only does something after a render has set it.
 */
package app.postpurchase

import android.view.View
import androidx.core.content.edit
import app.alerts.ui.hasCapability
import app.billing.CheckoutData
import app.main.handlers.ActivityLauncher
import app.main.handlers.PurchaseNavigation
import app.variants.NamedVariant
import app.result.BasketResult
import app.ticket.display.describeAlternateTimeWindow
import app.ticket.display.describeDurationExpiry
import app.ticket.display.describeTimeWindow
import app.ui.color.ColorResolver
import app.util2.ClockAndCurveUtils
import app.util2.FragmentNavUtils
import app.util2.activationType
import app.util2.getValidationMessage
import app.util2.toLinkedSpannable
import co.zenbevo.android.lib.analytics.logEvent
import co.zenbevo.android.lib.models_common.activation.ActivationType
import co.zenbevo.android.lib.models_common.products.ProductVariantModel
import co.zenbevo.android.lib.models_common.validation.ValidationType
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import travel.ticketless.app.R
import travel.ticketless.app.activities.purchase.postPurchase.PostPurchaseFragment
import travel.ticketless.app.activities.reserve.ReserveActivity
import travel.ticketless.app.activities.settings.SettingsActivity

/**
 * One class serves as several callbacks, because the kind is fixed per instance and chosen once in
 * invoke.
 */
class PostPurchaseActionHandler(val fragment: PostPurchaseFragment, val kind: Int) : (Any?) -> Unit {

    /**
     * The value is only read in the final branch, where it must be a BasketResult; kinds 0, 1 and
     * 2 ignore it.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            // Notifications button: open the settings screen.
            0 -> {
                logEvent(fragment.analytics, "post_checkout_notifications_tapped")
                // This cast, like the others on fragment.navigation below, throws
                // ClassCastException if the navigation is not a PurchaseNavigation.
                val navigation = fragment.navigation as PurchaseNavigation
                ActivityLauncher.startActivityWithTransition(
                    navigation.activity,
                    SettingsActivity::class,
                    ActivityTransition.SlideUp,
                    ActivityTransition.SlideDown
                )
            }
            // Finished button: close the screen.
            1 -> {
                logEvent(fragment.analytics, "post_checkout_ok_tapped")
                (fragment.navigation as PurchaseNavigation).activity.finish()
            }
            // Kind 2 has no fixed meaning of its own; the last render decides it through the
            // secondary button's tag.
            2 -> onSecondaryTapped()
            else -> updateViewPostPurchase(value as BasketResult<*>)
        }
    }

    private fun onSecondaryTapped() {
        // If no render has set the tag, or it holds neither marker, both branches below are
        // skipped and the tap does nothing.
        val tag = fragment.binding.btnPostPurchaseSecondary.tag
        val navigation = fragment.navigation
        if (tag == ReserveAction) {
            logEvent(fragment.analytics, "post_checkout_reserve_now")
            val activity = (navigation as PurchaseNavigation).activity
            ActivityLauncher.startActivityWithTransition(
                activity,
                ReserveActivity::class,
                ActivityTransition.SlideUp,
                ActivityTransition.SlideDown
            )
            // Finishing after the launch takes this screen off the back stack, so leaving the
            // reserve screen does not return here.
            activity.finish()
        } else if (tag == TokenRemoval) {
            val purchaseNavigation = navigation as PurchaseNavigation
            // The core-ktx edit block applies by default rather than committing, so the write is
            // queued and finish runs without waiting for it.
            purchaseNavigation.sharedPreferences.edit {
                putBoolean("SHOW_SMARTCARD_SYNC", true)
            }
            purchaseNavigation.activity.finish()
        }
    }

    private fun updateViewPostPurchase(result: BasketResult<*>) {
        // A null payload returns early and leaves every view as it was. A non-null payload that is
        // not CheckoutData makes the cast throw.
        val purchase = result.data as CheckoutData? ?: return
        val product = purchase.product
        val variant = purchase.variant
        val gifting = purchase.gifting

        // Remember the smartcard of this purchase.
        fragment.sharedPreferences.edit {
            // With no travel token this stores null, which SharedPreferences treats as removing
            // the key.
            putString("SHOW_SMARTCARD_ID", purchase.travelToken?.tokenId)
        }

        with(fragment.binding) {
            // Display the purchase description.
            tvPostPurchaseDesc.text =
                if (gifting.recipient != null) fragment.getString(R.string.post_checkout_body_gifted, gifting.recipient)
                else fragment.getString(R.string.post_checkout_body)

            // Show or hide the pending view.
            val activationType = variant.activationType
            // The pending view appears only for a manually activated purchase the buyer keeps; a
            // gifted one hides it.
            vPendingPurchase.visibility = if (activationType == ActivationType.ManualActivation && gifting.recipient == null) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Display expiration information.
            if (activationType == ActivationType.ManualActivation) {
                val context = fragment.requireContext()
                // Only a ProductVariantModel supplies a time window and a duration here; any other
                // variant falls back to the plain expired message.
                val description = if (variant is ProductVariantModel) {
                    val timeWindow = describeTimeWindow(variant, context)
                    val expiry = variant.duration?.let { duration ->
                        val now = ClockAndCurveUtils.now(fragment.clock).withZoneSameInstant(variant.zoneId)
                        describeDurationExpiry(duration, context, now)
                    }
                    // If both parts exist the result is "window", a blank line, then "expiry";
                    // with one part only that part is used; with neither the description is null.
                    if (timeWindow != null || expiry != null) {
                        buildString {
                            if (timeWindow != null) append(timeWindow)
                            if (timeWindow != null && expiry != null) append("\n\n")
                            if (expiry != null) append(expiry)
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                // The standard expired message always comes first. Any description follows after a
                // blank line, and the combined text goes through toLinkedSpannable with the link
                // colour.
                vPurchaseExpired.text = if (description != null) {
                    "${fragment.context?.getString(R.string.post_checkout_expired_desc)}\n\n$description"
                        .toLinkedSpannable(fragment.requireContext(), R.color.link)
                } else {
                    fragment.context?.getString(R.string.post_checkout_expired_desc)
                }
            }

            // Show reservation views if required.
            vPendingReserve.visibility =
                if (variant.hasCapability("reservationRequired") && gifting.recipient == null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // Show the validation group for the product's validation type.
            groupValidation.visibility = when (FragmentNavUtils.validationTypeOf(product)) {
                ValidationType.Smartcard -> View.VISIBLE
                else -> View.GONE
            }
            // Show notifications CTA if enabled.
            vTurnOnNotifications.visibility =
                if (gifting.recipient != null && (variant.hasCapability("notifyOnCheckIn") || variant.hasCapability("notifyOnCheckOut"))) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // Generate header text depending on available data.
            ivPostPurchaseStatus.setImageResource(
                if (gifting.recipient != null) R.drawable.ic_gift else R.drawable.ic_success_confirmation
            )
            // Gifting takes precedence and shows the sent text. Otherwise a NamedVariant with a
            // non-null alternate window gets the validation message, a blank line and the window.
            // All other cases get the validation message alone.
            tvPostPurchaseHeader.text =
                if (gifting.recipient != null) fragment.getString(R.string.post_checkout_body_sent, gifting.recipient)
                else (variant as? NamedVariant)?.let { describeAlternateTimeWindow(it, fragment.requireContext()) }?.let {
                    "${FragmentNavUtils.validationTypeOf(product)?.getValidationMessage(fragment.requireContext())}\n\n$it"
                        .toLinkedSpannable(fragment.requireContext(), R.color.link)
                } ?: FragmentNavUtils.validationTypeOf(product)?.getValidationMessage(fragment.requireContext())

            tvPostPurchaseCheckoutName.text = product.name
            tvPostPurchaseVariantName.text = variant.name

            // This choice writes the tag that onSecondaryTapped later reads. Smartcard products
            // always get the token-removal button, even when gifted. Other products get the
            // reserve button only when a reservation is required and there is no recipient.
            when (FragmentNavUtils.validationTypeOf(product)) {
                ValidationType.Smartcard -> {
                    btnPostPurchaseSecondary.visibility = View.VISIBLE
                    btnPostPurchaseSecondary.setText(R.string.post_checkout_smartcard_sync_desc)
                    // TokenRemoval makes a secondary tap set the sync flag in preferences and
                    // close the activity.
                    btnPostPurchaseSecondary.tag = TokenRemoval
                    btnPostPurchaseFinished.setText(R.string.post_checkout_smartcard_action)
                    btnPostPurchaseFinished.backgroundTintList =
                        ColorResolver.getColorStateList(R.color.color_seen_pp, btnPostPurchaseFinished.context)
                }
                else -> {
                    if (variant.hasCapability("reservationRequired") && gifting.recipient == null) {
                        btnPostPurchaseSecondary.visibility = View.VISIBLE
                        btnPostPurchaseSecondary.setText(R.string.post_checkout_reservation_desc)
                        // ReserveAction makes a secondary tap open ReserveActivity and then finish
                        // this one.
                        btnPostPurchaseSecondary.tag = ReserveAction
                        btnPostPurchaseFinished.setText(R.string.post_checkout_smartcard_action)
                        btnPostPurchaseFinished.backgroundTintList =
                            ColorResolver.getColorStateList(R.color.color_seen_pp, btnPostPurchaseFinished.context)
                    } else {
                        // The tag is left as it was here, but the hidden button cannot be tapped.
                        btnPostPurchaseSecondary.visibility = View.GONE
                        btnPostPurchaseFinished.setText(R.string.post_checkout_done)
                        btnPostPurchaseFinished.backgroundTintList =
                            ColorResolver.getColorStateList(R.color.background, btnPostPurchaseFinished.context)
                    }
                }
            }
        }
    }
}
