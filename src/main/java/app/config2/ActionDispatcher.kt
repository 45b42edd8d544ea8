// coil's and Stripe's internal classes are reached directly
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.config2

import androidx.compose.runtime.State
import coil.decode.FrameDelayRewritingSource
import coil.decode.ImageDecoderDecoder
import coil.decode.ImageSource
import coil.decode.SourceImageSource
import okio.ByteString.Companion.encodeUtf8
import okio.buffer
import java.io.File
import app.agency.AgencyUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.ImageDecoder
import android.os.Bundle
import android.util.Log
import android.view.VelocityTracker
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelperAccess
import app.viewmodel2.AppConfig
import co.zenbevo.android.lib.analytics.AnalyticsModules
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.ui.datepicker.mode.SingleDateMode
import com.stripe.android.core.networking.DefaultStripeNetworkClient
import com.stripe.android.core.networking.StripeRequest
import com.stripe.android.link.ui.inline.UserInput
import com.stripe.android.payments.core.authentication.DefaultPaymentAuthenticatorRegistry
import com.stripe.android.paymentsheet.PaymentOptionsViewModel
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.analytics.EventReporter
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.paymentdatacollection.FormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import app.billing.DatePickerItem
import app.billing.DatePickerViewState
import app.dialog.DialogManagerImpl
import app.favourites.manage.FavouriteViewHolder
import app.favourites.manage.ManageFavouritesAdapter
import app.util2.LocationIntentHelper
import java.time.ZonedDateTime
import java.util.Date
import kotlin.jvm.internal.Ref
import app.compose.ui.CustomLinkItem
import app.logging.LogMessage
import app.logging.Logger2
import navigation.LocationSelectionRouter
import settings.ActionSetting
import settings.BooleanSetting
import app.galrovel.RouteWithAlerts
import app.favourites.rows.RouteAction
import app.favourites.rows.RouteItem
import app.favourites.rows.SearchResultsAdapter
import travel.ticketless.app.R
import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert
import travel.ticketless.app.activities.gift.GiftTicketActivity
import travel.ticketless.app.activities.locationSelection.LocationSelectionViewState
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.toLocalDateTime
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.timePicker.JourneyTimePickerDialogFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ArrivalsFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitTimePickerDialogFragment
import travel.ticketless.app.ui.panel.BottomPanelFragment
import travel.ticketless.app.ui.panel.BottomPanelStateCallback
import app.alerts.ui.ClassUtils
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.foundation.lazy.LazyListState

/**
 * Runs one action chosen by kind, after casting receiver and argument to the types that kind
 * needs. A wrong pairing fails with ClassCastException when invoke runs, not when the object is
 * built. Because it is a () -> Any?, it can be passed wherever a no-argument lambda or lazy
 * initializer is expected. Most kinds return Unit. Kinds 8 and 15 return true, 10 returns a
 * Boolean and 13 the decoded drawable. The rest return what they build or forward.
 */
class ActionDispatcher(val receiver: Any?, val kind: Int, val argument: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {

            // Receiver must be a ClientConfigSource. Its sources and the AppConfig are handed to
            // RemoteConfigSettings, and that new object is the result.
            0 -> RemoteConfigSettings((receiver as ClientConfigSource).sources, argument as AppConfig)

            1 -> {
                (receiver as Bundle).let {
                    // The Bundle needs a class loader that can see SingleDateMode before the
                    // parcelable is read. Without it, unmarshalling the picker result can fail.
                    it.classLoader = SingleDateMode::class.java.classLoader
                    // If the key is missing or any step in the chain is null, nothing is updated
                    // and the kind still returns Unit.
                    BundleCompat.getParcelable(it, "PICKER_RESULT_KEY", SingleDateMode::class.java)?.selectedDate?.toLocalDate()?.let { date ->
                        val picker = argument as JourneyTimePickerDialogFragment
                        picker.updateDateLabel(date)
                        picker.currentPickerDate = date
                        // The date is applied first, so the current journey time and its
                        // resolution see the new date. Only the time of day is passed on.
                        picker.updateTimePicker(
                            picker.currentJourneyTime().toLocalDateTime(
                                picker.clock
                            ).toLocalTime().atDate(date).toLocalTime()
                        )
                    }
                }
                Unit
            }
            // The tapped node is passed as the middle argument with nulls around it. The analytics
            // event is logged only after requestJourney returns.
            2 -> {
                (receiver as InfoPanelContentFragment).lanveNo.requestJourney(
                    null,
                    argument as SelectNodeContract.NodeModel,
                    null
                )
                AnalyticsModules.logEvent(receiver.analytics(), "transit_panel_directions_tapped")
                Unit
            }

            3 -> {
                (receiver as ArrivalsFragment).run {
                    // Scrolls when the host asked for it or the panel is not fully expanded, but
                    // only if the new list is non-empty and the view exists. A null host also
                    // scrolls: scrollToTopOnUpdate==true is false, but panelState() is null, which
                    // is not Expanded, so the left side is true.
                    val content = panelHost as InfoPanelContentFragment?
                    if ((content?.scrollToTopOnUpdate==true || content?.bottomPanel()?.panelState()!=BottomPanelFragment.State.Expanded) &&
                        (argument as List<*>).isNotEmpty() && view!=null) {
                        // The view check keeps binding from being touched when the fragment has no
                        // view. The flag below is cleared whether or not a scroll happened, so a
                        // scroll request lasts for a single update.
                        binding.arrivalsList.scrollToPosition(0) // scroll to top
                    }
                    (panelHost as InfoPanelContentFragment?)?.scrollToTopOnUpdate = false
                }
                Unit
            }

            // Forwards the route to the receiver callback unchanged and discards its result.
            4 ->{((receiver as ((RouteWithAlerts)->Unit)).invoke(argument as RouteWithAlerts)); Unit}

            5 -> {
                (receiver as Map<String, *>).let {
                    // Only the map's keys are used. Each key's entry is removed from the manager's
                    // dialogActions, and the values are ignored.
                    val dialogManager = argument as DialogManagerImpl
                    for (k in it.keys) {  dialogManager.dialogActions.remove(k) }
                    val loggerClass = ClassUtils.javaClassOf(dialogManager)
                    val level = LogLevel.DEBUG
                    // The stack trace and the LogMessage are built only when DEBUG is loggable, so
                    // nothing is collected otherwise.
                    if (Logger2.isLoggable(level)) {
                        // Worked cases for the caller pick: a 10-frame trace gives frame 4, a
                        // 3-frame trace gives frame 2, and an empty trace gives null, which logs
                        // method "n/a" and line -1.
                        val stackTrace = AgencyUtils.currentStackTrace("stackTrace")
                        // calling frame, or the outermost one when the trace is short
                        val caller = if (stackTrace.isEmpty()) null else if (stackTrace.size <= 4) stackTrace[stackTrace.size - 1] else stackTrace[4]
                        // The count is the number of keys passed in, not how many entries were
                        // actually removed.
                        val message = "Unregistered actions for ${it.keys.size} dialog(s)"
                        Logger2.log(
                            LogMessage(
                                message,
                                level,
                                Date(),
                                Thread.currentThread().id,
                                Thread.currentThread().name,
                                null,
                                null,
                                loggerClass,
                                caller?.methodName ?: "n/a",
                                caller?.lineNumber ?: -1
                            )
                        )
                    }
                }
                Unit
            }

            6 -> {
                (receiver as SearchResultsAdapter).clicks.onNext(RouteAction(argument as RouteItem))
                Unit
            }
            // Only the setting's key reaches the callback, not the setting itself.
            7 -> { ((receiver as (String)->Unit)).invoke((argument as ActionSetting).key); Unit}

            // Toggles the setting. The callback receives the key and the inverted current value,
            // so a value of false sends (key, true). The callback's result is ignored and true is
            // always returned.
            8 -> { (argument as BooleanSetting).run { (receiver as (String, Boolean) -> Any?).invoke(key, !value) }; true}

            // The alert's url may be null, so the callback must accept String?.
            9 -> { ((receiver as (String?)->Unit)).invoke((argument as Alert).url); Unit }

            // True only when no scroll is in progress and at least one visible item's info
            // satisfies the predicate. With no visible items, any returns false. Evaluation stops
            // at the first match.
            10 -> (receiver as LazyListState).run { !isScrollInProgress && (layoutInfo.visibleItemsInfo as Iterable<*>).any(argument as (Any?)->Boolean)}

            11 -> { ((receiver as (CustomLinkItem) -> Unit).invoke(argument as CustomLinkItem)); Unit }

            // Same flow as kind 1, for the transit picker. Labels and the stored date are set
            // before the time picker is updated, and only the time of day of currentTime is passed
            // on.
            12 -> {
                (receiver as Bundle).let {
                    it.classLoader = SingleDateMode::class.java.classLoader
                    BundleCompat.getParcelable(it, "PICKER_RESULT_KEY", SingleDateMode::class.java)?.selectedDate?.toLocalDate()?.let { date ->
                        (argument as TransitTimePickerDialogFragment).apply {
                            updateDateLabels(date)
                            currentPickerDate = date
                            updateTimePicker(currentTime.toLocalTime().atDate(date).toLocalTime())
                        }
                    }
                }
                Unit
            }
            // Decodes an image the way coil's ImageDecoderDecoder does, reaching its internal
            // members through ImageDecoderDecoderInternals. The result is the drawable from
            // ImageDecoder.decodeDrawable.
            13 -> {
                // The header listener can set this flag, so the caller can read it after decoding.
                val sampled = argument as Ref.BooleanRef
                // Filled with the ImageDecoder the header listener is given, so it can be closed
                // in the finally block.
                val imageDecoderRef = Ref.ObjectRef<ImageDecoder?>()
                val decoder = receiver as ImageDecoderDecoder
                var source: ImageSource = ImageDecoderDecoderInternals.source(decoder)
                if (ImageDecoderDecoderInternals.enforceMinimumFrameDelay(decoder)) {
                    // rangeEquals on the buffered source compares without consuming bytes, so the
                    // decoder still reads the file from its start. Only a GIF87a or GIF89a
                    // signature at offset 0 triggers the rewrite.
                    val header = source.source()
                    if (header.rangeEquals(0L, GIF_HEADER_89A) || header.rangeEquals(0L, GIF_HEADER_87A)) {
                        // The GIF stream is wrapped so its frame delays are rewritten while it is
                        // read. The new SourceImageSource is given ContextFactory kind 2, which
                        // returns the cache directory after creating it, as its directory
                        // supplier.
                        val buffered = FrameDelayRewritingSource(source.source()).buffer()
                        @Suppress("UNCHECKED_CAST")
                        source = SourceImageSource(buffered, ContextFactory(2, ImageDecoderDecoderInternals.options(decoder).context) as () -> File, null)
                    }
                }
                // Both closes run even when decoding throws. The source closed is the wrapped one
                // when the GIF branch replaced it.
                try {
                    ImageDecoder.decodeDrawable(ImageDecoderDecoderInternals.imageDecoderSource(decoder, source), ImageDecoderDecoderInternals.headerListener(imageDecoderRef, decoder, sampled))
                } finally {
                    imageDecoderRef.element?.close()
                    source.close()
                }
            }

            // Logs the close event, hides the keyboard if one was given (null is allowed), then
            // finishes the activity.
            14 -> {
                (receiver as GiftTicketActivity).run {
                    AnalyticsModules.logEvent(analytics,"inbox_gift_closed")
                    (argument as SoftwareKeyboardController?)?.let { it.hide() }
                    finish()
                }
                Unit
            }
            // Starts a drag the way ItemTouchHelper.startDrag does, through its package-private
            // members. It returns true even when it only logs an error.
            15 -> { // start dragging
                ((receiver as ManageFavouritesAdapter).itemTouchHelper as ItemTouchHelper).apply {
                    val itemViewHolder = argument as FavouriteViewHolder
                    // The helper's package-private callback and RecyclerView (mCallback, mRecyclerView)
                    val m = ItemTouchHelperAccess.callback(this)
                    val r = ItemTouchHelperAccess.recyclerView(this)
                    // The callback's movement flags are converted from relative to absolute
                    // directions using the RecyclerView's layout direction, so they can be tested
                    // against absolute direction bits.
                    val movementFlags = m.getMovementFlags(r, itemViewHolder)
                    val absMovementFlags = m.convertToAbsoluteDirection(
                        movementFlags,
                        r.layoutDirection
                    )
                    // makeMovementFlags keeps drag directions in the third byte. Worked case:
                    // UP|DOWN for drag and no swipe gives 0x30003, and 0x30003 and 0xff0000 =
                    // 0x30000, which is non-zero, so dragging is enabled.
                    val dragEnabled = (absMovementFlags and 0xff0000) != 0
                    if (dragEnabled) {
                        // An identity check: the holder's view must be a direct child of the
                        // RecyclerView this helper controls.
                        if (itemViewHolder.itemView.parent !== r) {
                            Log.e(
                                "ItemTouchHelper",
                                "Start drag has been called with a view holder " +
                                        "which is not a child of the RecyclerView which is controlled " +
                                        "by this ItemTouchHelper."
                            )
                        } else {
                            // Any existing tracker is recycled before a new one is obtained. The
                            // offsets are reset so the drag starts from zero displacement.
                            ItemTouchHelperAccess.velocityTracker(this)?.recycle()
                            ItemTouchHelperAccess.setVelocityTracker(this, VelocityTracker.obtain())
                            ItemTouchHelperAccess.setDx(this, 0f)
                            ItemTouchHelperAccess.setDy(this, 0f)
                            // Marks the holder as selected in the drag state.
                            ItemTouchHelperAccess.select(this, itemViewHolder, ItemTouchHelper.ACTION_STATE_DRAG)
                        }
                    } else {
                        Log.e(
                            "ItemTouchHelper",
                            "Start drag has been called but dragging is not enabled"
                        )
                    }
                }
                true
            }
            // Reads the location from the state at the moment this runs. It returns it with
            // RESULT_OK, along with the favourite id and location type carried over from the
            // starting intent, and then closes the activity.
            16 -> {
                (argument as State<*>).run{
                    val location = (value as LocationSelectionViewState).mapState.location // selected location
                    (receiver as LocationSelectionRouter).run {
                        val intent = Intent()
                        intent.putExtra("PICKED_LOCATION", location)
                        intent.putExtra("FAVOURITE_ID", activity.intent.getStringExtra("FAVOURITE_ID"))
                        intent.putExtra("LOCATION_TYPE", LocationIntentHelper.run { activity.intent.locationTypeExtra() })
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }
                }
                Unit
            }
            17 -> {
                (receiver as BottomPanelFragment).run {
                    // Content is notified only when present. Pending state is applied in either
                    // case, and the optional callback runs last, after that state is applied.
                    val content = currentContent()
                    if (content != null) {
                        panelBinding().contentContainer.height
                        panelBinding().bottomBar.bottom
                        val behaviour = bottomSheetBehavior()
                        behaviour?.expandedOffset
                        bottomSheetBehavior()
                        anchorView()?.let { anchor ->
                            currentContent()?.offsetFor(anchor)
                        }
                        content.onPanelChanged()
                    }
                    applyState(pendingState)
                    (argument as (() -> Any?)?)?.invoke()
                }
                Unit
            }

            18 ->
                (receiver as BottomPanelFragment).run {
                    // Each call creates a new BottomPanelStateCallback from the given function and
                    // this fragment. It is registered only when a bottom sheet behaviour exists;
                    // otherwise the call does nothing.
                    val callback = BottomPanelStateCallback((argument as (Any)->Unit), this)
                    bottomSheetBehavior()?.addBottomSheetCallback(callback)
                    Unit
                }

            // Builds a modal sign-out confirmation with strings resolved from the receiver
            // context. Yes maps to Button1 and No to Cancel. The dialog is then shown through the
            // manager passed as argument.
            19 -> {
                (receiver as Context).run {
                    DialogKind.Generic(id = "dialog:confirm_sign_out",
                        title = getString(R.string.confirmSignOutTitle),
                        message = getString(R.string.confirmSignOutMessage),
                        primaryAction = DialogAction(DialogResponse.Button1, getString(
                            R.string.yes
                        )),
                        secondaryAction = DialogAction(  DialogResponse.Cancel, getString(
                            R.string.no
                        )),
                        isModal = true
                    )
                }.let { kind -> (argument as DialogManagerImpl).showDialog(kind) }
                Unit
            }
            // Passes the tapped item's date to the receiver callback.
            20 -> { ((receiver as (ZonedDateTime) -> Unit).invoke((argument as DatePickerItem).representedDate)); Unit }

            21 -> {
                (argument as DatePickerViewState).run {
                    ((receiver as (ZonedDateTime?) -> Unit).invoke(items.firstOrNull { it.selected }?.representedDate)) // selected item
                }
                Unit
            }

            // From here on each kind forwards receiver and argument to a library helper and
            // returns its result.
            // Served: DefaultStripeNetworkClient.executeRequest's lambda body, access$makeRequest.
            22 -> return StripeAccessors.makeRequest(
                (receiver as DefaultStripeNetworkClient),
                argument as StripeRequest
            )

            // No served counterpart: Stripe 20.47.3 has no native Link sign-up screen and no
            // member taking a SoftwareKeyboardController. Runs the click callback, then hides
            // the keyboard.
            23 -> {
                (receiver as () -> Unit).invoke()
                (argument as SoftwareKeyboardController).hide()
                return Unit
            }

            // Served: DefaultPaymentAuthenticatorRegistry's paymentSheetAuthenticators lazy body
            // (the older registry of next-action handlers).
            24 -> return StripeAccessors.paymentSheetAuthenticators(
                (receiver as DefaultPaymentAuthenticatorRegistry),
                argument as Context
            )

            // Served: BaseSheetViewModel's Link sign-up button lambda, access$payWithLinkInline.
            25 -> return StripeAccessors.payWithLinkInline(
                (receiver as BaseSheetViewModel),
                argument as UserInput
            )

            // Served: PaymentOptionsViewModel's primaryButtonUiStateMapper click lambda
            // (reportConfirmButtonPressed, i.e. EventReporter.onPressConfirmButton, then onUserSelection).
            26 -> {
                // The confirm press is reported with the selection as it stands before
                // onUserSelection runs. The result of onUserSelection is returned.
                val viewModel = argument as PaymentOptionsViewModel
                (receiver as EventReporter).onPressConfirmButton(viewModel.selection.value)
                return viewModel.onUserSelection()
            }

            // Served: PaymentSheetViewModel's primaryButtonUiStateMapper click lambda
            // (reportConfirmButtonPressed, i.e. EventReporter.onPressConfirmButton, then checkout).
            27 -> {
                // Same order as kind 26: the press is reported with the current selection, then
                // checkout runs and its result is returned.
                val viewModel = argument as PaymentSheetViewModel
                (receiver as EventReporter).onPressConfirmButton(viewModel.selection.value)
                return viewModel.checkout()
            }

            // Served: BaseSheetViewModel.transitionTo (the older owner of the sheet's back stack).
            28 -> return (receiver as BaseSheetViewModel).transitionTo(
                argument as PaymentSheetScreen
            )

            // Served: USBankAccountFormKt's USBankAccountForm viewModel lambda body, which builds
            // the form view model's Args.
            else -> {
                // Every kind not matched above lands here, including negative values and anything
                // past 28.
                val usBankAccountFormArgs = receiver as USBankAccountFormArguments
                // draftPaymentSelection is passed only when it is a US bank account selection. Any
                // other value, or null, becomes null.
                return USBankAccountFormViewModel.Args(
                    usBankAccountFormArgs.instantDebits,
                    argument as FormArguments,
                    usBankAccountFormArgs.showCheckbox,
                    usBankAccountFormArgs.isCompleteFlow,
                    usBankAccountFormArgs.isPaymentFlow,
                    usBankAccountFormArgs.stripeIntentId,
                    usBankAccountFormArgs.clientSecret,
                    usBankAccountFormArgs.onBehalfOf,
                    usBankAccountFormArgs.draftPaymentSelection as? PaymentSelection.New.USBankAccount,
                    usBankAccountFormArgs.shippingDetails
                )
            }
        }
    }
}

// The GIF signatures coil's decoder checks before rewriting frame delays.
private val GIF_HEADER_87A = "GIF87a".encodeUtf8()
/**
 * Compared against the first six bytes of the image source in kind 13.
 */
private val GIF_HEADER_89A = "GIF89a".encodeUtf8()
