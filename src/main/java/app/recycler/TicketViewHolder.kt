package app.recycler

import android.view.View
import androidx.core.view.isVisible
import app.alerts.ui.BodyUtils
import app.alerts.ui.viewClicks
import app.ticket.display.describeRestrictionStatus
import app.ticket.display.findActiveWindow
import app.ticket.display.findValidityRestriction
import app.ticket.display.hasExpired
import app.ticket.display.isInactive
import app.ticket.display.isNotYetValid
import app.ticket.display.isUsableAt
import app.ticket.display.operatorLogoUrl
import app.ticket.display.ticketStatusColor
import app.ticket.display.ticketStatusIcon
import app.ticket.display.ticketStatusText
import app.tickets.wallet.BaseTicketViewHolder as WalletItemBaseViewHolder
import app.tickets.wallet.statusSelector
import app.tickets.wallet.ticketSelector
import travel.ticketless.app.databinding.TicketPairBinding
import app.util2.TicketViewBinder
import app.ui.util.formatInZone
import app.ui.util.loadDrawable
import app.ui.util.zonedNow
import co.zenbevo.android.lib.models_common.validation.ValidationType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Clock
import timber.log.Timber
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.tickets.wallet.WalletContract
import travel.ticketless.app.ui.views.TicketView

/**
 * Binds one single-ticket item into the second view of the pair binding and keeps its status text,
 * colour, icon and button state in step with the adapter's clock.
 */
class TicketViewHolder(val adapter: TicketAdapter, view: View) :
    WalletItemBaseViewHolder(adapter, view) {

    val binding =
        TicketPairBinding(view as TicketView, view, 0)

    init {
        // Clicks are wired once per holder, but each map reads ticketItem when the click happens,
        // so every action carries the item currently bound after recycling.
        val ticketViews = binding.secondTicketView.contentBinding
        // Forward the ticket's button clicks to the adapter
        Observable.mergeArray(
            ticketViews.primaryButton.viewClicks().map { WalletContract.TicketAction.PrimaryButtonClicked(ticketItem) },
            ticketViews.detailsButton.viewClicks().map { WalletContract.TicketAction.DetailsClicked(ticketItem) },
            ticketViews.warningActionButton.viewClicks().map { WalletContract.TicketAction.WarningActionClicked(ticketItem) },
            ticketViews.warningHeader.viewClicks().map { WalletContract.TicketAction.WarningToggled(ticketItem) }
        ).subscribe(adapter.ticketActions)
    }

    override fun bindTicket(item: WalletContract.TicketItem) {
        // Only Single items are accepted; any other TicketItem throws IllegalStateException here.
        check(item is WalletContract.TicketItem.Single)
        ticketItem = item

        binding.secondTicketView.apply {

            // Use the operator logo if it's available, otherwise use the default logo
            val logoUrl = operatorLogoUrl(ticket)
            if (logoUrl != null) {
                loadOperatorLogo(logoUrl)
            } else {
                operatorLogo = R.drawable.ic_operator_logo_default.loadDrawable(context)
            }

            ticketTitle = ticket.title
            ticketSubtitle = ticket.subTitle
            // The label describes the window active at the item's generated time, with exclusive
            // bounds. It falls back to the barcode label when there is no validity restriction or
            // no active window.
            primaryButtonText =
                findValidityRestriction(ticket)?.let { rs ->
                    findActiveWindow(
                        rs,
                        item.generatedTime,
                        ticket.timezone,
                        inclusive = false
                    )?.let { describeRestrictionStatus(it, context, item.generatedTime, ticket.timezone) }
                } ?: context.getString(R.string.ticket_barcode_button)

            // The button icon depends on the ticket's validation type
            primaryButtonIcon = when (ticket.validationType.ordinal) {
                // This matches on the enum's ordinal, so reordering ValidationType silently
                // changes icons. Unlisted ordinals give a null icon.
                0, 3, 4 -> R.drawable.ic_validation_scan
                1, 6 -> R.drawable.ic_validation_tap
                2 -> R.drawable.ic_validation_code
                else -> null
            }?.loadDrawable(context)
            TicketViewBinder.applyButtonTints(this, ticket)

            startLabel = context.getString(R.string.ticket_details_start_label)
            // A missing start or expiry time shows "--".
            startContent = ticket.startTime?.formatInZone(adapter.settings, context) ?: "--"
            endLabel = context.getString(R.string.ticket_details_expires_label)
            endContent = ticket.expiry?.formatInZone(adapter.settings, context) ?: "--"
            // This resets the state left over from the previous item; updateStatus below sets the
            // real value.
            expired = false

            // Smartcard tickets never show the primary button.
            primaryButton.isVisible = item.item.validationType != ValidationType.Smartcard
            if (BodyUtils.hasCapability(ticket, "reservationRequired")) {
                warningText = context.getString(R.string.ticket_reservation_required_title)
                warningIcon =
                    R.drawable.warning_yellow.loadDrawable(context)
                warningActionText = context.getString(R.string.ticket_add_reservation_action_label)
                warningActionIcon =
                    R.drawable.plus_grey.loadDrawable(context)
                warningDescription =context.getString(R.string.ticket_reservation_required_description)
            } else {
                warningVisible = false
            }

            detailsVisible = item.isShowDetailsButton

            // The qualifier sends this call to the holder's override rather than to anything
            // reachable through the apply receiver.
            this@TicketViewHolder.setWarningExpanded(item.isWarningExpanded)
            // Status is drawn straight away so the row does not wait for the first stream
            // emission.
            updateStatus(adapter.clock)
        }

        // This pushes a refresh through the merged stream in subscribeToStatusUpdates.
        actions.onNext(Unit)
    }

    override fun isExpandable() = binding.secondTicketView.warningExpanded

    /**
     * Each ticket status change, and each bind signal on actions, becomes a recompute against the
     * adapter's clock on the main thread. An error is logged and ends this subscription.
     */
    override fun subscribeToStatusUpdates() {
        val adapter = walletAdapter

        adapter.ticketFlow.switchMap(ticketSelector)
            .map(statusSelector)
            .mergeWith(actions)
            .subscribeOn(Schedulers.computation())
            .map { adapter.clock }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.w(it) },
                onNext = ::updateStatus
            )
            .addTo(compositeDisposable)
    }

    override fun setWarningExpanded(expanded: Boolean) {
        binding.secondTicketView.warningExpanded = expanded
    }

    override fun postMessage(message: String, errorText: String) {
        // Posting defers the snackbar to the view's UI-thread queue.
        binding.firstTicketView.post { showErrorSnackbar(message, errorText) }
    }

    fun updateStatus(clock: Clock) {
        val values = ticketItem
        // Only an explicit false counts as offline; any other value is treated as synced.
        val offline = values.itsoProductSynced == false
        val notYetValid = isNotYetValid(ticket, clock, adapter.settings.nowMillis)
        val pastExpiry = hasExpired(ticket, clock)
        binding.secondTicketView.apply {
            // The button is enabled only when the ticket has started, has not expired, is active
            // and is usable at the current zoned time.
            primaryButtonEnabled =
                !notYetValid && !pastExpiry && !isInactive(ticket) && isUsableAt(ticket, clock.zonedNow())
            statusColor = ticketStatusColor(ticket, context, clock, adapter.settings.nowMillis, offline)
            statusText = ticketStatusText(ticket, context, clock, adapter.settings.nowMillis, offline)
            statusIcon = ticketStatusIcon(ticket, context, clock, adapter.settings.nowMillis, offline)
            // Inactive tickets are drawn as expired even before their expiry.
            expired = pastExpiry || isInactive(ticket)
        }
    }
}
