/*
 * Binds one single-ticket wallet row, forwards its button clicks to the adapter's events, and
 * keeps the row's status area current. bind stores boundItem before filling secondTicketView,
 * because the warning toggle and updateStatus need it non-null, then emits on bindEvents.
 * subscribeToStatusUpdates merges ticketFlow, passed through ticketSelector and statusSelector,
 * with bindEvents, and runs updateStatus on the main thread with the adapter's clock. unbind
 * clears that subscription, so a rebound row keeps ticking only if subscribeToStatusUpdates is
 * called again.
 */
package app.recycler

import android.view.View
import androidx.core.view.isVisible
import app.alerts.ui.hasCapability
import app.alerts.ui.viewClicks
import app.ticket.display.describeRestrictionStatus
import app.ticket.display.findActiveWindow
import app.ticket.display.findValidityRestriction
import app.ticket.display.TicketStatus.isExpired as hasExpired
import app.ticket.display.TicketStatus.isCancelled as isInactive
import app.ticket.display.TicketStatus.isExpiringWithin as isNotYetValid
import app.ticket.display.isValidAt
import app.ticket.display.findTicketOperatorIcon as operatorLogoUrl
import app.ticket.display.getStatusColor
import app.ticket.display.getStatusIcon
import app.ticket.display.getStatusText
import app.tickets.wallet.BaseTicketViewHolder as WalletItemBaseViewHolder
import app.tickets.wallet.statusSelector
import app.tickets.wallet.ticketSelector
import app.ui.binding.TicketPairBinding
import app.util2.TicketViewBinder
import app.util2.formatInZone
import app.util2.loadDrawable
import app.util2.zonedDateTimeNow as zonedNow
import app.tickets3.OpenTicketEvent
import app.tickets3.ReserveTicketEvent
import app.tickets3.ShowTicketDetailsEvent
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.models_common.validation.ValidationType
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Clock
import timber.log.Timber
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.tickets.wallet.WalletContract
import travel.ticketless.app.ui.views.TicketView

class TicketViewHolder(val adapter: TicketAdapter, view: View) :
    WalletItemBaseViewHolder(adapter, view) {

    /**
     * The cast requires the inflated row to be a TicketView. bind fills only secondTicketView, and
     * firstTicketView serves only as the snackbar anchor.
     */
    val binding =
        TicketPairBinding(view as TicketView, view, 0)

    /**
     * Reads the base holder's item on each access, so it matches the ticket bound now rather than
     * one captured earlier.
     */
    private val ticket: TicketModel get() = item

    /**
     * Holds only the status subscription. The click subscription from init is not added here, so
     * unbind leaves click forwarding running.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * The warning toggle reads boundItem through checkNotNull, so tapping it before the first bind
     * throws.
     */
    init {
        // Clicks are wired once per holder, but each map reads the bound item when the click happens,
        // so every action carries the item currently bound after recycling.
        val ticketViews = binding.secondTicketView.binding
        // Forward the ticket's button clicks to the adapter
        Observable.mergeArray(
            ticketViews.buttonPrimary.viewClicks().map { OpenTicketEvent(item) },
            ticketViews.buttonDetails.viewClicks().map { ShowTicketDetailsEvent(item) },
            ticketViews.buttonWarningAction.viewClicks().map { ReserveTicketEvent(item) },
            ticketViews.imageviewWarningToggle.viewClicks().map { WalletContract.TicketAction.WarningToggled(checkNotNull(boundItem)) }
        ).subscribe(adapter.events)
    }

    override fun bind(item: WalletContract.TicketItem) {
        check(item is WalletContract.TicketItem.Single)
        boundItem = item

        binding.secondTicketView.apply {

            // Use the operator logo if it's available, otherwise use the default logo
            val logoUrl = operatorLogoUrl(ticket)
            if (logoUrl != null) {
                loadOperatorLogo(logoUrl)
            } else {
                operatorLogo = loadDrawable(R.drawable.ic_operator_logo_default, context)
            }

            ticketTitle = ticket.title
            ticketSubtitle = ticket.subTitle
            // The label comes from a validity restriction, then from its active window at
            // item.generatedTime in the ticket's zone with useTimeWindow false, then from that
            // window's description. If either lookup gives null, the barcode label is used.
            primaryButtonText =
                findValidityRestriction(ticket)?.let { rs ->
                    findActiveWindow(
                        rs,
                        item.generatedTime,
                        ticket.timezone,
                        useTimeWindow = false
                    )?.let { describeRestrictionStatus(it, context, item.generatedTime, ticket.timezone) }
                } ?: context.getString(R.string.ticket_barcode_button)

            // The button icon depends on the ticket's validation type
            primaryButtonIcon = when (ticket.validationType.ordinal) {
                // The icon is chosen by ordinal position, so reordering ValidationType constants
                // changes the mapping. Ordinal 5 and any ordinal above 6 get no icon.
                0, 3, 4 -> R.drawable.ic_validation_scan
                1, 6 -> R.drawable.ic_validation_tap
                2 -> R.drawable.ic_validation_code
                else -> null
            }?.let { loadDrawable(it, context) }
            TicketViewBinder.applyButtonTints(this, ticket)

            startLabel = context.getString(R.string.ticket_details_start_label)
            // A missing start or expiry shows a double dash.
            startContent = ticket.startTime?.formatInZone(adapter.preferences(), context) ?: "--"
            endLabel = context.getString(R.string.ticket_details_expires_label)
            endContent = ticket.expiry?.formatInZone(adapter.preferences(), context) ?: "--"
            // Clears expired state left from a recycled row. updateStatus below sets the real
            // value.
            setExpired(false)

            // This reads the validation type from item.item, not from the ticket getter.
            primaryButton.isVisible = item.item.validationType != ValidationType.Smartcard
            // The warning is rewritten or hidden on every bind, so a recycled row never keeps
            // another ticket's reservation text.
            if (ticket.hasCapability("reservationRequired")) {
                warningText = context.getString(R.string.ticket_reservation_required_title)
                warningIcon =
                    loadDrawable(R.drawable.warning_yellow, context)
                warningActionText = context.getString(R.string.ticket_add_reservation_action_label)
                warningActionIcon =
                    loadDrawable(R.drawable.plus_grey, context)
                warningDescription =context.getString(R.string.ticket_reservation_required_description)
                setWarningVisible(true)
            } else {
                setWarningVisible(false)
            }

            setDetailsVisible(item.showDetailsButton)

            this@TicketViewHolder.expandWarning(item.isWarningExpanded)
            updateStatus(adapter.clock)
        }

        // Lets an active status subscription refresh for the newly bound item.
        bindEvents.onNext(Unit)
    }

    override fun isWarningExpanded() = binding.secondTicketView.warningExpanded

    /**
     * Each emission is mapped to adapter.clock and handed to updateStatus on the main thread. An
     * error is only logged and ends the subscription. Calling this twice without unbind runs two
     * subscriptions.
     */
    fun subscribeToStatusUpdates() {
        val adapter = this.adapter

        adapter.ticketFlow.switchMap(ticketSelector)
            .map(statusSelector)
            .mergeWith(bindEvents)
            .subscribeOn(Schedulers.computation())
            .map { adapter.clock }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.w(it) },
                onNext = ::updateStatus
            )
            .addTo(compositeDisposable)
    }

    override fun expandWarning(expanded: Boolean) {
        binding.secondTicketView.warningExpanded = expanded
    }

    /**
     * Posting delays the snackbar until the view's message queue runs it, on the main thread.
     */
    override fun postDetails(message: String?, errorText: String?) {
        binding.firstTicketView.post { showErrorSnackbar(message, errorText) }
    }

    /**
     * clear, unlike dispose, leaves the CompositeDisposable able to take the next subscription.
     */
    override fun unbind() = compositeDisposable.clear()

    /**
     * Null parts are dropped before joining, so two messages show on separate lines and two nulls
     * give empty text.
     */
    private fun showErrorSnackbar(message: String?, errorText: String?) =
        Snackbar.make(binding.firstTicketView, listOfNotNull(message, errorText).joinToString("\n"), Snackbar.LENGTH_LONG).show()

    /**
     * offline is true only when itsoProductSynced is exactly false, and null counts as synced. The
     * primary button is enabled only when none of the three status checks holds and isValidAt
     * passes for the clock's current time. Throws if called before any bind.
     */
    fun updateStatus(clock: Clock) {
        val values = checkNotNull(boundItem)
        val offline = values.itsoProductSynced == false
        val notYetValid = isNotYetValid(ticket, clock, adapter.preferences().ticketExpiryWarningSeconds)
        val pastExpiry = hasExpired(ticket, clock)
        binding.secondTicketView.apply {
            setPrimaryButtonEnabled(
                !notYetValid && !pastExpiry && !isInactive(ticket) && ticket.isValidAt(clock.zonedNow()))
            statusColor = ticket.getStatusColor(context, clock, adapter.preferences().ticketExpiryWarningSeconds, offline)
            statusText = ticket.getStatusText(context, clock, adapter.preferences().ticketExpiryWarningSeconds, offline)
            statusIcon = ticket.getStatusIcon(context, clock, adapter.preferences().ticketExpiryWarningSeconds, offline)
            setExpired(pastExpiry || isInactive(ticket))
        }
    }
}
