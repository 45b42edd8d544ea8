/*
 * Reacts to a ticket display fragment's events through one callback class, with caseId picking the
 * branch. The loaded-ticket branch does three things. On the first non-null ticket it swaps in a
 * validation child fragment. It then colours the anti-fraud view. Finally it re-emits the ticket
 * id on the IO scheduler into a new instance with caseId 3, which lands in the branch that stores
 * it. All branches work on state held by the fragment: its binding, override flag, view model
 * providers and disposables.
 */
package app.ticket.display2

import androidx.fragment.app.Fragment
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import co.zenbevo.android.lib.ui.color.CompositeColor
import app.util2.BottomSheets
import app.util2.reflectValue
import app.util2.ResultUtils
import app.util2.putString
import app.util2.ThemeColors
import app.util2.ThemeColors2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.reflect.KClass
import coupon.ViewBindingLambda as IndexedLambda
import outcome.Outcome
import app.scroll.ScrollEvent
import app.ticket.display.parseColors
import app.store.StoreRegistry
import app.tickets2.TicketActivityHost
import app.tickets2.TicketValidationViewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.TicketNotValidException
import travel.ticketless.app.activities.ticket.TicketActivity
import travel.ticketless.app.activities.ticket.ticketDisplay.TicketDisplayFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.BarcodeValidationFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.HexTagValidationFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.NumberValidationFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.AlsalinValidationFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.UtQrValidationFragment
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.VisualValidationFragment

/**
 * Callbacks of [TicketDisplayFragment], selected by [caseId]:
 * 0 shows a loaded ticket, 1 closes the screen on back press,
 * 2 moves the anti-fraud view on scroll, any other value stores the last used ticket id.
 */
class TicketDisplayCallback(val fragment: TicketDisplayFragment, val caseId: Int) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        val fragment = this.fragment
        when (caseId) {
            0 -> {
                // A null outcome skips everything. A non-null outcome with a null value skips the
                // display work, but the error check below still runs on it.
                val outcome = o as Outcome<*>?
                if (outcome != null) {
                    val model = outcome.value() as TicketModel?
                    if (model != null) {
                        // The flag is set right after this block, so it is false only until the
                        // first non-null ticket arrives. Later tickets keep the current validation
                        // fragment and only update colours.
                        if (!fragment.wasBrightnessOverridden) {
                            // Validation fragment matching the ticket's validation type
                            val validationFragmentClass: KClass<out Fragment>? = when (model.validationType.ordinal) {
                                // Ordinal 5 exists, since 6 does, but has no entry. Like any
                                // ordinal above 6, it yields null and shows the bottom sheet
                                // below.
                                0 -> BarcodeValidationFragment::class
                                1 -> VisualValidationFragment::class
                                2 -> HexTagValidationFragment::class
                                3 -> AlsalinValidationFragment::class
                                4 -> UtQrValidationFragment::class
                                6 -> NumberValidationFragment::class
                                else -> null
                            }
                            if (validationFragmentClass != null) {
                                val currentFragment = fragment.childFragmentManager.findFragmentById(R.id.validation_fragments_container)
                                // Replaces only when the container is empty or holds a different
                                // class. A fragment of the right type is kept with its state.
                                if (currentFragment == null || currentFragment::class != validationFragmentClass) {
                                    val childFragmentManager = fragment.childFragmentManager
                                    val transaction = childFragmentManager.beginTransaction()
                                    transaction.replace(R.id.validation_fragments_container, validationFragmentClass.java, null, null)
                                    transaction.commit()
                                }
                            } else {
                                BottomSheets.show(fragment, IndexedLambda(11))
                            }
                        }
                        fragment.wasBrightnessOverridden = true
                        // The status colour is only a fallback bubble colour. It is used when the
                        // ticket's own validation colour is missing or does not parse.
                        val statusColor = parseColors(model)
                        val bubbleColor: Int? = if (statusColor != null) {
                            statusColor.resolveColor(fragment.requireContext())
                        } else {
                            null
                        }
                        val validationColorHexCode = model.validationColorHexCode
                        var validationColors: CompositeColor.Colors? = null
                        // Validation colours exist only when the main hex code parses. A missing
                        // or unparseable dark code just leaves the dark variant null.
                        if (validationColorHexCode != null) {
                            val parsedColor = ThemeColors2.parseColorOrNull(validationColorHexCode)
                            if (parsedColor != null) {
                                val darkHexCode = model.validationColorDarkHexCode
                                val darkColor = if (darkHexCode != null) ThemeColors2.parseColorOrNull(darkHexCode) else null
                                validationColors = CompositeColor.Colors(parsedColor, darkColor)
                            }
                        }
                        val validationColor: Int? = if (validationColors != null) {
                            validationColors.resolveColor(fragment.requireContext())
                        } else {
                            null
                        }
                        // A resolved validation colour sets the background and gets a contrasting
                        // bubble. Otherwise only the bubble changes, and only if a status colour
                        // exists; the background stays as it was.
                        if (validationColor == null) {
                            if (bubbleColor != null) {
                                fragment.binding.antiFraudView.bubbleColor = bubbleColor
                            }
                        } else {
                            val antiFraudView = fragment.binding.antiFraudView
                            antiFraudView.antiFraudBackgroundColor = validationColor
                            antiFraudView.bubbleColor = ThemeColors.getContrastColor(validationColor, antiFraudView.context)
                        }
                        fragment.refreshIconTint()
                        // The store write runs on the IO scheduler through a caseId-3 instance.
                        // The subscription joins the fragment's disposables so it is disposed with
                        // them.
                        Observable.just(model.ticketId).subscribeOn(Schedulers.io())
                            .subscribeBy(onNext = TicketDisplayCallback(fragment, 3))
                            .addTo(fragment.disposables)
                    }
                    val error = ResultUtils.getThrowable(outcome)
                    // Checked on every outcome, even one that also showed a ticket. An invalid
                    // ticket stops observing the validation visibility state for this view
                    // lifecycle, then calls showTicketDetails(true) when the activity is a ticket
                    // host.
                    if (error is TicketNotValidException) {
                        (fragment.mainViewModelProvider.value as TicketValidationViewModel).visibilityState
                            .removeObservers(fragment.viewLifecycleOwner)
                        val activity = fragment.activity
                        val host = if (activity is TicketActivityHost) activity else null
                        if (host != null) {
                            (host as TicketActivity).showTicketDetails(true)
                        }
                    }
                }
            }
            1 -> {
                // The activity is null once the fragment is detached, and then nothing happens.
                fragment.activity?.finish()
            }
            2 -> {
                val scrollEvent = o as ScrollEvent
                val antiFraudView = fragment.binding.antiFraudView
                val maxOffset = fragment.sharedViewModelProvider
                // Takes the reflected offset as a fraction of the maximum, negates it and scales
                // by 15.
                antiFraudView.horizontalTranslationMultiplier =
                    -scrollEvent.reflectValue(maxOffset.value.toFloat()) / maxOffset.value.toFloat() * 15
                // Falls linearly from 3 at offset 0 to 0 when the offset equals the maximum. With
                // a maximum of 200 and an offset of 100: (-0.5 + 1) * 3 = 1.5.
                fragment.binding.antiFraudView
                    .verticalTranslationMultiplier = (-scrollEvent.verticalOffset / maxOffset.value.toFloat() + 1.0f) * 3
            }
            else -> {
                // Reached with caseId 3 from the loaded-ticket subscription, so o is the ticket id
                // string.
                val ticketId = o as String
                // Overwrites the last_used_ticket entry in the user store, so only the latest id
                // is kept.
                val type = StoreType.USER
                (fragment.storeManager as StoreRegistry).getStore(type).putString("last_used_ticket", ticketId)
            }
        }
    }
}
