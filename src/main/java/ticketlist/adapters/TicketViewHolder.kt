/*
 * Binds one ticket row by filling the ticket view's logo, titles, validity and expiry texts,
 * status and reservation warning from the bound item. It also merges five click streams into the
 * adapter's event stream. The clicks are wired once in init, and the ticket mappers read the
 * holder's item when a click arrives, so a recycled holder emits events for whatever was bound
 * last. bind takes its reference time from the item's generatedTime, while status and end-time
 * formatting use the adapter's clock and expiry-warning setting.
 */
package ticketlist.adapters

import app.util2.HintPopups
import app.config.TaskRunnable
import app.ui.binding.TicketPairBinding
import app.ticket.display.findTicketOperatorIcon
import app.ticket.display.getStatusIcon
import app.ticket.display.getStatusText
import app.ticket.display.isValidAt
import app.ticket.display.describeRestrictionStatus
import app.ticket.display.describeValidity
import app.ticket.display.findActiveWindow
import app.ticket.display.findValidityRestriction
import app.ticket.display.toTemporalAmount
import app.util2.ClockAndCurveUtils
import app.util2.LiveDataUtils
import app.util2.TicketViewBinder
import app.util2.UiTimeUtils
import app.alerts.ui.hasCapability
import app.alerts.ui.isGiftable
import app.alerts.ui.viewClicks
import android.view.View
import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel
import io.reactivex.rxjava3.core.Observable
import java.time.DayOfWeek
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale
import app.tickets.wallet.BaseTicketViewHolder
import app.payment.paypal.ViewHolderEventMapper
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.tickets.wallet.WalletContract
import travel.ticketless.app.ui.views.TicketView
import kotlin.Unit

class TicketViewHolder(
    val adapter: TicketListAdapter,
    view: View
): BaseTicketViewHolder(adapter, view) {

    /**
     * Wraps the same TicketView as both root and first ticket view; field writes go through
     * firstTicketView, while postDetails posts through root.
     */
    val binding: TicketPairBinding

    init {
        val ticketView = view as TicketView
        binding = TicketPairBinding(ticketView, ticketView, 0)
        // Primary button opens, secondary button gifts, a tap on the whole view selects and the
        // warning action reserves; the kind values passed to the mappers pick these events.
        val views = ticketView.binding
        // All button clicks of the ticket view are forwarded as ticket events to the adapter
        Observable.mergeArray(
            views.buttonPrimary.viewClicks().map(TicketEventMapper(this, 0)),
            views.buttonSecondary.viewClicks().map(TicketActionMapper(this, 0)),
            views.buttonDetails.viewClicks().map(ViewHolderEventMapper(9, this)),
            ticketView.viewClicks().map(TicketEventMapper(this, 1)),
            views.buttonWarningAction.viewClicks().map(TicketActionMapper(this, 1))
        ).subscribe(adapter.events)
    }

    override fun unbind() = Unit

    /**
     * Shows the one-time hint [title] / [message] anchored on this ticket (TicketListFragment's
     * pending onboarding prompt for the first ticket).
     */
    fun highlight(title: String, message: String) {
        HintPopups.showAnchored(binding.firstTicketView, null, title, message, null, null, 0)
    }

    override fun bind(item: WalletContract.TicketItem) {
        // Stored first. The text fields come from this.item, while the passed item supplies
        // generatedTime, the group counts and the details and warning flags.
        this.boundItem = item
        val ticketView = binding.firstTicketView
        val logoUrl = findTicketOperatorIcon(this.item)
        // Without an operator icon, the placeholder drawable is set directly instead of loading a
        // logo.
        if (logoUrl != null) {
            ticketView.loadOperatorLogo(logoUrl)
        } else {
            ticketView.operatorLogo =
                LiveDataUtils.loadDrawable(R.drawable.magicticket_placeholder, ticketView.context)
        }
        ticketView.ticketTitle = this.item.title
        ticketView.ticketSubtitle = this.item.subTitle
        // This is reset on every bind, so a recycled view does not keep an expired look from an
        // earlier item.
        ticketView.setExpired(false)

        val ticket = this.item
        val context = ticketView.context
        val now = item.generatedTime
        // Each step may give null: no validity restriction, no window active at generatedTime, or
        // no description. Any of these falls back to the menu string.
        val primaryText = findValidityRestriction(ticket)
            ?.let { findActiveWindow(it, now, ticket.timezone, true) }
            ?.let { describeRestrictionStatus(it, context, now, ticket.timezone) }
            ?: context.getString(R.string.view_tickets_menu)
        ticketView.primaryButtonText = primaryText
        ticketView.primaryButtonIcon =
            LiveDataUtils.loadDrawable(R.drawable.ic_ticket_action_icon3, ticketView.context)
        // Enabled only while the ticket is valid at generatedTime, not at the adapter clock's
        // current time.
        ticketView.setPrimaryButtonEnabled(this.item.isValidAt(item.generatedTime))

        TicketViewBinder.applyButtonTints(ticketView, this.item)
        ticketView.setSecondaryButtonVisible(this.item.isGiftable)
        ticketView.secondaryButtonText = ticketView.context.getString(R.string.manage_ticket_menu)
        ticketView.secondaryButtonIcon =
            LiveDataUtils.loadDrawable(R.drawable.ic_ticket_secondary_action_icon3, ticketView.context)

        // Status text and icon get the same clock, warning seconds and false flag; the colour is
        // set to the negative one whatever the status.
        ticketView.statusText =
            this.item.getStatusText(ticketView.context, adapter.clock, adapter.preferences().ticketExpiryWarningSeconds, false)
        val clockOffset = adapter.preferences().ticketExpiryWarningSeconds
        ticketView.statusIcon =
            this.item.getStatusIcon(ticketView.context, adapter.clock, clockOffset, false)
        ticketView.statusColor = ticketView.context.getColor(R.color.colorStatusNegative)

        // Used only when exactly one Validity restriction exists. With none, or with two, takeIf
        // yields null and the start/expiry/duration fallback runs.
        val validity = this.item.restrictions
            .mapNotNull { restriction -> restriction as? RestrictionModel.Validity }
            .takeIf { it.size == 1 }
            ?.firstOrNull()
        if (validity != null) {
            ticketView.startLabel = ticketView.context.getString(R.string.artist_label_tickets_valid)
            ticketView.startContent = describeValidity(validity, ticketView.context)
        } else {
            val duration = ticket.duration
            val startTime = ticket.startTime
            val expiry = ticket.expiry

            // Label and content share their case order. Start plus expiry gives a between range,
            // expiry alone a until date and duration alone a length. A start time with neither
            // expiry nor duration leaves both null.
            val effectiveStartLabel = when {
                startTime != null && expiry != null -> context.getString(R.string.default_label_between)
                expiry != null -> context.getString(R.string.default_label_valid_until)
                duration != null -> context.getString(R.string.default_label_valid_for)
                else -> null
            }

            // Spaces and hyphens are made non-breaking so each date stays on one line
            val effectiveStartInfo = when {
                startTime != null && expiry != null -> context.getString(
                    R.string.default_description_between,
                    startTime.format(
                        DateTimeFormatter
                            .ofLocalizedDate(FormatStyle.MEDIUM)
                    ).replace(' ', '\u00a0').replace('-', '\u2011'),
                    expiry.format(
                        DateTimeFormatter
                            .ofLocalizedDate(FormatStyle.MEDIUM)
                    ).replace(' ', '\u00a0').replace('-', '\u2011')
                )

                // This single date keeps ordinary spaces and hyphens; only the between range is
                // made non-breaking.
                expiry != null -> expiry.format(
                    DateTimeFormatter
                        .ofLocalizedDate(FormatStyle.MEDIUM)
                )

                duration != null -> UiTimeUtils.formatDurationModel(duration, context)
                else -> null
            }

            ticketView.startLabel = effectiveStartLabel
            ticketView.startContent = effectiveStartInfo
        }

        // showsExpiry is checked first, so a complete group with an expiry shows the expiry label
        // rather than the count label.
        ticketView.endLabel =
            if (TicketListAdapter.showsExpiry(adapter, item)) {
                ticketView.context.getString(2132019184)
            } else if (item is WalletContract.TicketItem.Group) {
                ticketView.context.getString(2132019274)
            } else {
                null
            }

        val endContent = if (TicketListAdapter.showsExpiry(adapter, item)) {
            // The activation expiry comes first: purchase time plus the activation duration,
            // shifted into the ticket's timezone. Only when that is absent is the first Expiration
            // restriction's expiry used.
            this.item.activationExpiryDuration
                ?.let { this.item.purchaseTimestamp.plus(it.toTemporalAmount()) }
                ?.withZoneSameInstant(this.item.timezone)
                ?.let { formatEndTime(it, ticketView, adapter) }
                ?: this.item.restrictions
                    .mapNotNull { restriction -> restriction as? RestrictionModel.Expiration }
                    .firstOrNull()
                    ?.detail
                    ?.expiry
                    ?.let { formatEndTime(it, ticketView, adapter) }
        } else if (item is WalletContract.TicketItem.Group) {
            // Example: a group holding 2 of 3 tickets fails showsExpiry and shows the count
            // formatted with 2 and 3.
            ticketView.context.getString(
                R.string.tickets_count,
                item.items.size,
                item.totalCount
            )
        } else {
            null
        }
        ticketView.endContent = endContent

        // When the flag is false the warning is hidden. When true, texts and icons are set and
        // the warning is shown.
        when (this.item.hasCapability("reservationRequired")) {
            true -> {
                ticketView.warningText = ticketView.context.getString(R.string.reservation_required_message)
                ticketView.warningIcon = LiveDataUtils.loadDrawable(R.drawable.ic_seat, ticketView.context)
                ticketView.warningActionText = ticketView.context.getString(R.string.details_label)
                ticketView.warningActionIcon =
                    LiveDataUtils.loadDrawable(R.drawable.ic_chevron_rightalt, ticketView.context)
                ticketView.warningDescription = ticketView.context.getString(2132019198)
                ticketView.setWarningVisible(true)
            }

            // Hiding on false matters for recycled views that showed the warning for an earlier
            // item.
            false -> ticketView.setWarningVisible(false)
        }

        ticketView.setDetailsVisible(item.showDetailsButton)
        // The expansion state is restored from the item on each bind, not kept from the previous
        // item in the view.
        expandWarning(item.isWarningExpanded)

        // Emitted only after every field above has been set.
        bindEvents.onNext(Unit)
    }

    override fun expandWarning(expanded: Boolean) {
        binding.firstTicketView.warningExpanded = expanded
    }

    override fun isWarningExpanded(): Boolean {
        return binding.firstTicketView.warningExpanded
    }

    override fun postDetails(categoryText: String?, description: String?) {
        // Posted to the root view's queue, so it runs on the UI thread after the current pass
        // rather than immediately.
        binding.root.post(TaskRunnable(this, categoryText, description, 27))
    }

    companion object {
        /**
         * Formats an end time as a time today, "tomorrow", a weekday within the coming week, or a date.
         */
        @JvmStatic
        fun formatEndTime(time: ZonedDateTime, view: TicketView, adapter: TicketListAdapter): String {
            // The checks run in order: today gives a short time, tomorrow a fixed string, then a
            // weekday name if the time is before the start of the day seven days ahead (DayOfWeek
            // has 7 entries), and otherwise a medium date. Example: on Monday at 10:00 the bound
            // is next Monday 00:00, so the coming Sunday shows its name and next Monday shows a
            // date.
            return if (UiTimeUtils.isToday(time)) {
                time.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
            } else if (UiTimeUtils.isTomorrow(time)) {
                view.context.getString(2132019246)
            } else if (
                time.isBefore(
                    ClockAndCurveUtils.now(adapter.clock)
                        .plus(ClockAndCurveUtils.days(DayOfWeek.entries.size))
                        .truncatedTo(ChronoUnit.DAYS)
                )
            ) {
                time.dayOfWeek.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault())
            } else {
                time.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
            }
        }
    }
}
