/*
 * Turns one untyped value into one reaction on the wallet fragment, and the reaction is picked by
 * the fixed caseIndex given at construction, so each instance serves as one callback for the
 * wallet screen. Each branch casts the incoming value to the type it expects, and a value of any
 * other type throws ClassCastException. The branches show dialogs through the dialog host, switch
 * which views on the fragment's binding are visible, ask the wallet view model to refresh, log
 * analytics events, or navigate. They read and write the fragment's ticket, openedOnActive and
 * pendingPurchaseCheck, so one branch's effect can change how a later branch behaves.
 */
package app.tickets3

import android.text.SpannedString
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import app.alerts.ui.AlertsLauncher
import app.alerts.ui.reportError
import app.alerts.ui.requireDialogHost
import app.config2.ClientConfigSource
import kotlin.Unit
import app.dialog.DialogManagerImpl
import app.dialog.base.EmailVerificationDialogs
import app.disruptions.singletonListOf
import app.logging.Logger2
import app.main.handlers.MainNavigator
import app.result.BasketResult
import app.ticket.display.isExpiringWithin
import app.ticket.display.isUnactivated
import app.util2.ResultUtils
import app.util2.TicketlessPrefs
import app.util2.formatDateShort
import app.util2.formatShortTime
import app.util2.isActivationExpired
import app.util2.ClockAndCurveUtils.now
import app.util2.setTabEnabled
import app.util2.setTabsEnabled
import app.util2.toSizedSpannable
import app.util2.ClockAndCurveUtils.todayDate
import app.reserve2.ErrorMapper
import app.settings.activationWindow
import app.settings.hideGetTicketsButton
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel
import ui.resolveError
import co.zenbevo.android.lib.analytics.AnalyticsModules
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.dialog_manager.SupplementaryAction
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.networking.error.hasErrorCode
import co.zenbevo.android.lib.tickets_api.model.ActivationInfoModel
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenListModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.tickets.wallet.WalletFragment
import travel.ticketless.app.ui.views.ExtendingButtonView
import travel.ticketless.app.usecase.ticketingType.TicketingTypeStore
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase
import java.time.Duration
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit

/**
 * Implementing Function1<Any?, Any?> lets one instance be passed wherever a one-argument callback
 * is accepted. Every branch runs with the fragment as receiver through run, so unqualified names
 * such as binding, clock and walletViewModel resolve to the fragment's members. caseIndex values 0
 * to 10 each have their own branch, and every other value goes to the last branch.
 */
class WalletFragmentAction2(
    val fragment: WalletFragment,
    val caseIndex: Int
): Function1<Any?, Any?> {

    /**
     * Branches 0 and 6 return the Boolean from their state handling. Every other branch returns
     * Unit.
     */
    override fun invoke(compoppoD: Any?): Any? {
        val compoD = compoppoD
        val compop = fragment
        // Every branch except 0 and 6 finishes by reaching the final return, which hands back this
        // Unit.
        val compot = Unit
        index@ when(caseIndex) {
            0 -> {
                // The when below is the value of run, so it has to be exhaustive. Its three cases
                // therefore cover every subtype of Outcome, and adding a new subtype would stop
                // this code from compiling.
                val state = compoD as BasketResult.Outcome
                return compop.run {
                    when (state) {
                        is BasketResult.LoadingState<*> -> {
                            val string =
                                getString(R.string.wallet_item_ticketPreActivationDialogTitle)
                            (requireDialogHost() as DialogManagerImpl).showDialog(
                                DialogKind.Progress(
                                    "dialog:ticket_pre_activation_progress",
                                    string,
                                    null
                                )
                            )
                            // True is returned only while the pre-activation request is still
                            // loading, with the progress dialog on screen.
                            true
                        }
                        is BasketResult.AlertsLoading<*> -> {
                            // The loaded data has to be an ActivationInfoModel. Any other type
                            // throws here, before any dialog is shown.
                            val activationInfo = state.data as ActivationInfoModel
                            val currentTime = now(clock)
                            val activationExpiryTime = activationInfo.expiry
                            // When the activation window has already closed, the rider sees an
                            // error dialog and the wallet is refreshed, so the list reloads with
                            // the ticket's current state. No activation dialog is built in that
                            // case.
                            if(activationExpiryTime.isBefore(currentTime)) {
                                (requireDialogHost() as DialogManagerImpl).showDialog(
                                    DialogKind.Error(
                                        "dialog:ticket_activation_expired",
                                        getString(R.string.wallet_ticketActivationExpiredTitle),
                                        DialogAction(DialogResponse.Button1, getString(R.string.common_ok))
                                    )
                                )
                                (walletViewModel as WalletViewModel).refreshIfIdle()
                            } else {
                                val validFrom = activationInfo.validFrom

                                // The dialog title uses the guaranteed wording only when
                                // isActivationExpired returns true for the current clock and the
                                // client's configured activationWindow.
                                val preActivationDescription = if(activationInfo.isActivationExpired(clock, (timeProvider as ClientConfigSource).client.activationWindow)) {
                                    R.string.wallet_ticketPreActivationDescriptionGuaranteed
                                } else {
                                    R.string.wallet_ticketPreActivationDescription
                                }.let { getString(it) }

                                // This line measures the ticket's validity span from validFrom to
                                // expiry. It does not measure from the current time.
                                val ticketActivationUntilText = (
                                        Duration.between(validFrom, activationExpiryTime).toMinutes().let { minutesUntilExpiry ->
                                            when {
                                                // The range is inclusive, so a span from 0 to 60
                                                // minutes uses the plural resource. For example,
                                                // validFrom 10:00 and expiry 10:45 give 45, which is
                                                // used both as the plural quantity and as the format
                                                // argument. A span of 61 minutes, or a negative
                                                // span, goes to the else branch.
                                                minutesUntilExpiry in 0..60 -> {
                                                    resources.getQuantityString(
                                                        R.plurals.wallet_item_validFor,
                                                        minutesUntilExpiry.toInt(),
                                                        Duration
                                                            .between(validFrom, activationExpiryTime)
                                                            .toMinutes()
                                                    )
                                                }
                                                else -> {
                                                    // more than 1 hr from activation time
                                                    if(activationExpiryTime.isAfter(now(clock)) && activationExpiryTime.toLocalDate().isEqual(todayDate(clock.withZone(activationExpiryTime.zone)))) {
                                                        // This case applies when the expiry is still in the
                                                        // future and falls on today's date, with today taken
                                                        // in the expiry's own zone. Only the short time is
                                                        // filled in.
                                                        getString(R.string.wallet_item_validTodayUntil)
                                                            .format(formatShortTime(activationExpiryTime))
                                                    } else if(activationExpiryTime.toLocalDate().isEqual(todayDate(clock.withZone(activationExpiryTime.zone)).plusDays(1))) {
                                                        // This case applies when the expiry falls on the day
                                                        // after today in the expiry's zone. It is checked
                                                        // without the future-time test that the today case
                                                        // uses.
                                                        getString(R.string.wallet_item_validTomorrowUntil)
                                                            .format(formatShortTime(activationExpiryTime))
                                                    } else {
                                                        // Any other expiry shows both the short time and a
                                                        // short date, and the date is formatted with the
                                                        // pattern read from wallet_item_dateShort.
                                                        getString(R.string.wallet_item_validUntil)
                                                            .format(formatShortTime(activationExpiryTime), formatDateShort(getString(R.string.wallet_item_dateShort), activationExpiryTime))
                                                    }
                                                }
                                            }
                                        }
                                    )

                                // This text is built only when isActivationExpired is true.
                                // Otherwise it is null, and the body uses an empty string in its
                                // place.
                                val activationTimeText = if(activationInfo.isActivationExpired(clock, (timeProvider as ClientConfigSource).client.activationWindow)) {
                                    // This line measures minutes from the current time to
                                    // validFrom, so the result is negative once validFrom has
                                    // passed.
                                    val validFromMinutesFromNow = Duration.between(now(clock), validFrom).toMinutes()
                                    when {
                                        // Unlike the inclusive 0..60 check above, this range is
                                        // half-open. For example, now 09:20 and validFrom 10:00
                                        // give 40 and use the plural text. Exactly 60 minutes, or
                                        // a validFrom already in the past, goes to the else
                                        // branch.
                                        validFromMinutesFromNow in 0..<60 -> {
                                            Duration.between(now(clock), validFrom).toMinutes().let { minutes ->
                                                resources.getQuantityString(R.plurals.wallet_item_validFrom, minutes.toInt(), minutes)
                                            }
                                        }
                                        else -> {
                                            // This branch is taken when validFrom falls on today's
                                            // date in validFrom's own zone. That covers a
                                            // validFrom more than an hour ahead and also one that
                                            // has already passed today.
                                            if(activationInfo.isActivationExpired(clock, (timeProvider as ClientConfigSource).client.activationWindow) && validFrom.toLocalDate().isEqual(todayDate(clock.withZone(validFrom.zone)))) {
                                                getString(R.string.wallet_item_validFromToday)
                                                    .format(formatShortTime(validFrom))
                                            } else if(validFrom.toLocalDate().isEqual(todayDate(clock.withZone(validFrom.zone)).plusDays(1))) {
                                                // This branch is taken when validFrom falls on the
                                                // next day in validFrom's zone. Any other date goes
                                                // to the time-plus-date wording below.
                                                getString(R.string.wallet_item_validFromTomorrow)
                                                    .format(formatShortTime(validFrom))
                                            } else {
                                                // The time-and-date form uses the same short-date
                                                // pattern resource as the expiry text, so both lines
                                                // in the dialog format dates the same way.
                                                getString(R.string.wallet_item_validFromDate)
                                                    .format(formatShortTime(validFrom), formatDateShort(getString(R.string.wallet_item_dateShort), validFrom))
                                            }
                                        }
                                    }
                                } else {
                                    null
                                }

                                // Only the text size and text colour are read from the style
                                // resource. They size and colour the two time lines so those lines
                                // differ from the plain closing paragraph. The typed array stays
                                // open until both spannables are built and is recycled at the end
                                // of this branch.
                                val textStyle = requireContext().obtainStyledAttributes(
                                    2132083590,
                                    intArrayOf(android.R.attr.textSize, android.R.attr.textColor)
                                )
                                val context = requireContext()
                                // The colour resource id and the dimension are read through the
                                // typed array's own index order. getResourceIdOrThrow and
                                // getDimensionOrThrow throw if the style gives no value for that
                                // slot.
                                val untilSpannable = toSizedSpannable(
                                    ticketActivationUntilText,
                                    context,
                                    textStyle.getResourceIdOrThrow(textStyle.getIndex(1)),
                                    textStyle.getDimensionOrThrow(textStyle.getIndex(0))
                                )

                                // The valid-from line gets the same size and colour as the
                                // validity line, but only when activationTimeText exists.
                                val sp = activationTimeText?.let { text ->
                                    toSizedSpannable(
                                        text,
                                        requireContext(),
                                        textStyle.getResourceIdOrThrow(textStyle.getIndex(1)),
                                        textStyle.getDimensionOrThrow(textStyle.getIndex(0))
                                    )
                                }

                                // The body is built in this order: the validity line, the optional
                                // valid-from line, a blank line, and then a fixed string resource.
                                val body = listOf(
                                    untilSpannable,
                                    sp ?: "",
                                    "\n\n",
                                    getString(2132017441)
                                ) .let {
                                    // TextUtils.concat keeps the spans of the sized parts.
                                    // SpannedString.valueOf then makes an immutable copy to use as
                                    // the dialog body.
                                    TextUtils.concat(*it.toTypedArray())
                                        .let { spannableString ->
                                            SpannedString.valueOf(spannableString)
                                        }
                                }
                                (requireDialogHost() as DialogManagerImpl).showDialog(
                                    DialogKind.Generic(
                                        "dialog:ticket_not_active",
                                        preActivationDescription,
                                        body,
                                        DialogAction(DialogResponse.Button1, getString(R.string.common_activate)),
                                        DialogAction(DialogResponse.Button2, getString(R.string.common_cancel)),
                                        SupplementaryAction(
                                            DialogResponse.Button3,
                                            R.drawable.ic_information,
                                            getString(R.string.common_help),
                                            getString(R.string.common_help)
                                        ),
                                        Gravity.START,
                                        isModal = true
                                    )
                                )
                                // The typed array is recycled only after the dialog is built.
                                // Recycling it earlier would invalidate the attribute reads made
                                // above.
                                textStyle.recycle()
                            }
                            // This branch returns false whether it shows the expired error or the
                            // activation dialog.
                            false
                        }
                        is BasketResult.ErrorState<*> -> {
                            (requireDialogHost() as DialogManagerImpl).showDialog(
                                DialogKind.Error(
                                    "dialog:ticket_pre_activation_error",
                                    getString(R.string.error_generic),
                                    DialogAction(DialogResponse.Button1, getString(R.string.common_retry)),
                                    DialogAction(DialogResponse.Button2, getString(R.string.common_help)),
                                    isModal = true
                                )
                            )
                            // A pre-activation error shows a modal retry dialog and returns false,
                            // just like a completed load.
                            false
                        }
                    }
                }
            }
            // The incoming Boolean controls the loading view. GONE is used rather than INVISIBLE,
            // so the view takes up no layout space while hidden.
            1 -> {
                compop.run {
                    val loading = compoD as Boolean
                    val loadingView = binding.loadingView
                    findParentHost()
                    loadingView.visibility = if (loading) View.VISIBLE else View.GONE
                }
            }
            // The sign-in tap is handed to the navigator before the analytics event is logged.
            2 -> {
                compop.run {
                    compoD as Unit
                    (onboardingState as MainNavigator).onSignIn()
                    AnalyticsModules.logEvent(session, "wallet_sign_in_tapped")
                }
            }
            // On a retry, the overlay is shown and the retry button is disabled until a refresh
            // settles. Branch 8 turns the button back on when it shows the main content view.
            3 -> {
                compop.run {
                    compoD as Unit
                    binding.overlay.visibility =
                        View.VISIBLE
                    binding.retryButton.isEnabled = false
                    (walletViewModel as WalletViewModel).refreshIfIdle()
                    AnalyticsModules.logEvent(session, "tamper_retry_button_tapped")
                }
            }
            4 -> {
                compop.run {
                    compoD as Unit
                    val navigator = onboardingState
                    // The token list is read from the view model's current tokenListState. It is
                    // null when that state holds no value.
                    val tokenList = ((walletViewModel as WalletViewModel).tokenListState.value as BasketResult.Outcome?)?.data as TravelTokenListModel?
                    val smartcardId = tokenList?.tokens
                        ?.takeIf {
                            // A smartcard id is passed only when there is exactly one token and
                            // the stored ticketing type is Smartcard. With two tokens, or any
                            // other ticketing type, null is passed instead.
                            it.size == 1 &&
                                ((walletViewModel as WalletViewModel).ticketingTypeUseCase as TicketingTypeStore).getTicketingType() ==
                                TicketingTypeUseCase.TicketingType.Smartcard
                        }
                        ?.firstOrNull()
                        ?.smartcard
                        ?.id
                    // The alerts screen opens through the onboardingState navigator, with or
                    // without the smartcard id chosen above.
                    AlertsLauncher.show(navigator, smartcardId = smartcardId)
                    AnalyticsModules.logEvent(session, "wallet_get_tickets_tapped")
                }
            }
            5 -> {
                compop.run {
                    compop.run {
                        compoD as Unit
                        // The email-verification progress dialog is shown with the fragment as its
                        // host, and then the tap is logged.
                        EmailVerificationDialogs.showProgress(this)
                        AnalyticsModules.logEvent(session, "wallet_verify_email_tapped")
                    }
                }
            }
            // This branch handles the result of the activation request itself. Branch 0 only
            // handles the pre-activation step.
            6 -> {
                val state = compoD as BasketResult.Outcome
                return compop.run {
                    when (state) {
                        is BasketResult.LoadingState<*> -> {
                            val string =
                                getString(R.string.ticketactivation_progressSendingTitle)
                            (requireDialogHost() as DialogManagerImpl).showDialog(
                                DialogKind.Progress(
                                    "dialog:ticket_activation_progress",
                                    string,
                                    null
                                )
                            )
                            // As in branch 0, true is returned only while the activation request
                            // is loading.
                            true
                        }
                        is BasketResult.AlertsLoading<*> -> {
                            // On success, the fragment's stored ticket is cleared and the empty
                            // view is switched to state 1. The dialog host is then told that the
                            // activation progress tag has changed.
                            ticket = null
                            binding.emptyView.showState(1, true)
                            (requireDialogHost() as DialogManagerImpl).onTagsChanged(singletonListOf("dialog:ticket_activation_progress"))
                            // handleRecentPurchase runs only after the empty view and dialog tags
                            // have been updated.
                            handleRecentPurchase()
                            false
                        }
                        is BasketResult.ErrorState<*> -> {
                            // A null throwable makes this comparison true, so the error is treated
                            // as a real failure. Only an error that carries the
                            // TicketAlreadyActivated code goes to the success path.
                            if(state.throwable?.let { hasErrorCode("TicketAlreadyActivated", it) } != true) {
                                context?.run {
                                    // The recent-download flag is reset only while the fragment
                                    // has a context. When context is null, this step is skipped,
                                    // but the error dialog is still shown.
                                    TicketlessPrefs.setRecentDownloadMade(
                                        TicketlessPrefs.getPreferences(this),
                                        false
                                    )
                                }

                                (requireDialogHost() as DialogManagerImpl).showDialog(
                                    DialogKind.Error(
                                        "dialog:ticket_activation_error",
                                        getString(R.string.ticketactivation_activationFailedTitle),
                                        DialogAction(DialogResponse.Button1, getString(R.string.common_retry)),
                                        DialogAction(DialogResponse.Button2, getString(R.string.ticketactivation_layout_failureDialogReportTheProblem)),
                                        isModal = true
                                    )
                                )
                            } else {
                                // Ticket is already activated, nothing to report.
                                ticket = null
                                // An already-activated ticket follows the same steps as a
                                // successful activation, so the rider lands on the same screen
                                // either way.
                                binding.emptyView.showState(1, true)
                                (requireDialogHost() as DialogManagerImpl).onTagsChanged(singletonListOf("dialog:ticket_activation_progress"))
                                handleRecentPurchase()
                            }
                            // Every outcome other than loading returns false.
                            false
                        }
                    }
                }
            }
            // The incoming Int is a scroll amount. A positive value collapses the extending
            // button, and zero or a negative value expands it.
            7 -> {
                compop.run {
                    val fraction = compoD as Int
                    val scrollingDown = fraction > 0f
                    if(scrollingDown) {
                        // isExpanded is set only when it actually changes, so repeated scroll
                        // events in one direction do not write the same value again.
                        if((binding.extendingButton as ExtendingButtonView).isExpanded) {
                            (binding.extendingButton as ExtendingButtonView).isExpanded = false
                        }
                    } else {
                        if(!(binding.extendingButton as ExtendingButtonView).isExpanded) {
                            (binding.extendingButton as ExtendingButtonView).isExpanded = true
                        }
                    }
                }
            }
            // Each EmptyState subtype shows exactly one of the list, content, empty and error
            // views and hides the other three. It also sets the tabs, the extending button and the
            // overlay.
            8 -> {
                val emptyState = compoD as EmptyState
                compop.run {

                    when(emptyState) {
                        is EmptyState.FavouritesSyncContext -> {
                            // list view
                            binding.run {
                                // In the list state, all tabs are enabled first, then tabs 0 and 2
                                // are disabled, which leaves only tab 1 selectable.
                                tabLayout.setTabsEnabled(true)
                                findParentHost()
                                tabLayout.getTabAt(0)?.setTabEnabled( false)
                                findParentHost()
                                tabLayout.getTabAt(2)?.setTabEnabled( false)
                                findParentHost()
                                // The pager turns first, without the tab's smooth scroll, which a pager not yet laid out
                                // (the wallet opened from the tickets widget) drops, leaving the tab marked over another page.
                                // Only the first list state turns to Active; the later ones (each wallet reload) leave
                                // the page the rider turned to.
                                if (!openedOnActive) {
                                    viewPager.setCurrentItem(1, false)
                                    tabLayout.selectTab(tabLayout.getTabAt(1), true)
                                    openedOnActive = true
                                }
                                // The overlay is made INVISIBLE rather than GONE, so it keeps its
                                // place in the layout for branch 3 to show it again.
                                emptyView.visibility = View.GONE
                                contentView.visibility = View.GONE
                                errorView.visibility = View.GONE
                                listContainer.visibility = View.VISIBLE
                                // The client's hideGetTicketsButton setting decides whether the
                                // button appears in the list state. The empty and error states
                                // always show it.
                                extendingButton.visibility = if((timeProvider as ClientConfigSource).client.hideGetTicketsButton) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                                overlay.visibility = View.INVISIBLE
                                trackScreen(false)
                            }
                        }
                        is EmptyState.MainActivityDependencies -> {
                            // main content view
                            binding.run {
                                // The main content view disables every tab and hides the
                                // get-tickets button.
                                tabLayout.setTabsEnabled(false)
                                emptyView.visibility = View.GONE
                                contentView.visibility = View.VISIBLE
                                errorView.visibility = View.GONE
                                listContainer.visibility = View.GONE
                                // The retry button is re-enabled here, after branch 3 disabled it.
                                retryButton.isEnabled = true
                                overlay.visibility = View.INVISIBLE
                                extendingButton.visibility = View.GONE
                                trackScreen(false)
                            }
                        }
                        is EmptyState.PlannerCallback -> {
                            // empty view
                            binding.run {
                                // The empty view enables every tab, shows the get-tickets button,
                                // and hides the other three views.
                                tabLayout.setTabsEnabled(true)
                                emptyView.visibility = View.VISIBLE
                                contentView.visibility = View.GONE
                                errorView.visibility = View.GONE
                                listContainer.visibility = View.GONE
                                extendingButton.visibility = View.VISIBLE
                                overlay.visibility = View.INVISIBLE
                                trackScreen(false)
                            }
                        }
                        is EmptyState.TicketDetailsCompanion -> {
                            // error view
                            binding.run {
                                // The error view limits the tabs to tab 1, just like the list
                                // state.
                                tabLayout.setTabsEnabled(true)
                                findParentHost()
                                tabLayout.getTabAt(0)?.setTabEnabled( false)
                                findParentHost()
                                tabLayout.getTabAt(2)?.setTabEnabled( false)
                                findParentHost()
                                // Unlike the list state, the error state selects tab 1 every time
                                // it is shown, regardless of openedOnActive. It also does not turn
                                // the pager.
                                tabLayout.selectTab(tabLayout.getTabAt(1), true)
                                emptyView.visibility = View.GONE
                                errorView.visibility = View.VISIBLE
                                contentView.visibility = View.GONE
                                listContainer.visibility = View.GONE
                                overlay.visibility = View.INVISIBLE
                                extendingButton.visibility = View.VISIBLE
                                trackScreen(false)
                            }
                        }
                    }
                }
            }
            9 -> {
                compop.run {
                    compop.run {
                        // The result pairs the fetched ticket with a flag that says whether it
                        // should be activated. A null value means the fetch failed.
                        val result = compoD as BasketResult<Pair<TicketModel, Boolean>>
                        val ticket = result.value
                        if(ticket != null) {
                            val (fetchedTicket, shouldActivateTicket) = ticket
                            // An unactivated ticket that is not to be activated is bound in place
                            // on the fragment, and no dialog or navigation happens.
                            if(fetchedTicket.isUnactivated && !shouldActivateTicket) {
                                bindTicketState(fetchedTicket)
                            } else if(fetchedTicket.isExpiringWithin(clock, (timeProvider as ClientConfigSource).client.activationWindow) && !fetchedTicket.isUnactivated && !shouldActivateTicket) {
                                // This path covers an activated ticket that is not being activated
                                // and expires within the client's activationWindow. The ticket is
                                // stored on the fragment before the not-started dialog is shown.
                                this.ticket = fetchedTicket
                                val dialogHost = requireDialogHost() as DialogManagerImpl
                                val body = String.format(
                                    getString(R.string.ticketactivation_layout_failureDialogNotStartedBody),
                                    fetchedTicket.startTime?.let { startTime ->
                                        val unit = ChronoUnit.DAYS
                                        // Both instants are truncated to the day in their own
                                        // zones and then given fixed offsets. They compare equal
                                        // only when the day and the offset both match, and a match
                                        // selects time-only formatting.
                                        val isToday = startTime.truncatedTo(unit).withFixedOffsetZone() ==
                                            now(clock).truncatedTo(unit).withFixedOffsetZone()
                                        // A start on the same day shows only the short time. Any
                                        // other day shows only the short date.
                                        val formatter = if (isToday) {
                                            DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                                        } else {
                                            DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
                                        }
                                        // The start time is formatted in the device's default
                                        // zone, which may differ from the zone used for the
                                        // same-day check above.
                                        formatter.withZone(ZoneId.systemDefault()).format(startTime)
                                    }
                                )
                                dialogHost.showDialog(
                                    DialogKind.Error(
                                        "dialog:ticket_not_started",
                                        body,
                                        DialogAction(DialogResponse.Button1, getString(R.string.ticketactivation_layout_failureDialogNotStartedActivateCta)),
                                        DialogAction(DialogResponse.Cancel, getString(R.string.common_cancel))
                                    )
                                )
                            } else {
                                (onboardingState as MainNavigator).openTicket(
                                    fetchedTicket.ticketId,
                                    shouldActivateTicket
                                )
                            }
                        } else {
                            // The failure's throwable is resolved through the fragment's
                            // callbacks, used as an ErrorMapper, into a message resource for the
                            // not-found dialog.
                            val throwable = ResultUtils.getThrowable(result)
                            (requireDialogHost() as DialogManagerImpl).showDialog(
                                DialogKind.Error(
                                    "dialog:ticket_not_found",
                                    getString(resolveError(getCallbacks() as ErrorMapper, throwable).messageRes),
                                    DialogAction(DialogResponse.Button1, getString(R.string.common_ok)),
                                )
                            )
                        }
                    }
                }
            }
            10 -> {
                // A non-null value sets a number badge on tab 0. A null value removes the badge.
                val percentage = compoD as Int?
                compop.run {
                    if (percentage != null) {
                        val tabLayout = binding.tabLayout
                        findParentHost()
                        tabLayout.getTabAt(0)?.let { tab ->
                            tab.orCreateBadge.apply {
                                setContentDescriptionQuantityStringsResource(2131886081)
                                backgroundColor = requireContext().getColor(2131099809)
                                badgeTextColor = requireContext().getColor(2131100503)
                                number = percentage
                            }
                        }
                    } else {
                        val tabLayout = binding.tabLayout
                        findParentHost()
                        // If tab 0 does not exist, the null-safe call does nothing.
                        tabLayout.getTabAt(0)?.removeBadge()
                    }
                }
            }
            else -> {
                // The result may be null, and a null result skips the forced refresh but still
                // schedules the recent-purchase check.
                val result = compoD as BasketResult.Outcome?

                compop.run {
                // Only the first ErrorState forces a refresh. pendingPurchaseCheck is set to true,
                // so later errors skip the refresh for as long as the flag stays true.
                result.takeIf { it is BasketResult.ErrorState<*> && !pendingPurchaseCheck }?.let {
                    Logger2.debug {
                        "Got error first time. Forcing ticket refresh."
                    }
                    pendingPurchaseCheck = true
                    (walletViewModel as WalletViewModel).refreshIfIdle()
                }
                    // The recent-purchase check runs one second later on the root view's message
                    // queue, whatever the result was. It uses the shared preferences read at that
                    // moment.
                    binding.root.postDelayed({
                        binding.recentPurchasesContainer.checkForRecentPurchases(
                            TicketlessPrefs.getPreferences(requireContext())
                        )
                    }, 1_000)
                }
            }
        }
        // Every branch that does not return early ends here and returns Unit.
        return compot
    }

}
