/*
 * Turns the results of loading a ticket into the detail screen's rows, or toggles the header's
 * expansion, depending on the mode given at construction. In mode 0, `show` takes a pair of basket
 * results holding a ticket and an optional smart card load result. It clears the adapter's `rows`
 * and rebuilds them in a fixed order: header, status, expiry, start, duration, restrictions,
 * price, transaction, payment, card, gift, closing spacer, footnote and terms. It then refreshes
 * the whole list. Spacers come from `addRow`, which the builder calls after almost every detail
 * row.
 */
package ticketdetail

import app.result.BasketResult
import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import formatters.RestrictionFormatter
import Vm.RestrictionLabels
import androidx.transition.TransitionManager
import smartcard.LoadResult
import app.ticket.display.TicketStatus
import app.ticket.display.describeAlternateTimeWindow
import app.ticket.display.describeDurationExpiry
import app.ticket.display.describeTimeWindow
import app.ticket.display.describeValidity
import tickets.ExpandableRow
import travel.ticketless.app.R
import travel.ticketless.app.activities.ticket.ticketDetails.TicketDetailsFragment
import app.util2.formatDurationModel
import app.util2.formatInZone
import app.util2.getValidationMessage
import app.util2.toLinkedSpannable

class TicketDetailsRowBuilder(
    val fragment: TicketDetailsFragment,
    val mode: Int
) : (Any?) -> Unit {
    /**
     * Any mode other than 0 expects `Unit` as input, and the cast fails for any other value.
     */
    override fun invoke(input: Any?) {
        when (mode) {
            // The nullable cast lets a null input through, and `show` then returns without
            // changing anything.
            0 -> show(input as Pair<*, *>?)
            else -> {
                input as Unit
                fragment.adapterToggle()
            }
        }
    }

    private fun show(pair: Pair<*, *>?) {
        if (pair == null) return
        // Without a ticket value the method returns before `rows.clear()`, so the rows already on
        // screen stay as they were.
        val ticketModel = (pair.first as BasketResult<*>?)?.value as TicketModel? ?: return
        // This value is optional; when it is absent, only the smart card row is left out.
        val ioLoadResult: LoadResult? = (pair.second as BasketResult<*>?)?.value as LoadResult?

        with(fragment.adapter as TicketDetailsAdapter) {
            // Clearing first makes a repeated emission replace the list rather than append to it.
            rows.clear()
            rows.add(HeaderItem(ticketModel.title, ticketModel.subTitle, ticketModel.description))
            // Only the header is followed by a large spacer here; the detail rows get default
            // small ones.
            addRow(true)
            rows.add(StatusItem(ticketModel))
            addRow()
            val activateText = this@with.context.getString(R.string.expires_on)
            val expiryValue = ticketModel.expiry?.let { expiry ->
                expiry.formatInZone(settings, this@with.context)
            } ?: this@with.context.getString(R.string.NA)
            // The third argument is true for an expired or unactivated ticket and false otherwise.
            // When there is no expiry, the value falls back to the `NA` string.
            val isExpanded = TicketStatus.isExpired(ticketModel, clock) || TicketStatus.isUnactivated(ticketModel)
            rows.add(SingleItem(activateText, expiryValue, isExpanded))
            addRow()

            val expiresOnText = this@with.context.getString(R.string.ticket_details_start_label)
            val expiringValue = ticketModel.startTime?.let { startTime ->
                startTime.formatInZone(settings, this@with.context)
            } ?: this@with.context.getString(R.string.NA)
            // True when the ticket expires within `settings.ticketExpiryWarningSeconds` or is
            // unactivated; this row shows the start time.
            val expiringExpanded = TicketStatus.isExpiringWithin(
                ticketModel,
                clock,
                settings.ticketExpiryWarningSeconds
            ) || TicketStatus.isUnactivated(ticketModel)
            rows.add(SingleItem(expiresOnText, expiringValue, expiringExpanded))
            addRow()

            // A duration row is only considered when there is no expiry date, because otherwise
            // the expiry row already covers it.
            if (ticketModel.expiry == null) {
                ticketModel.duration?.let {
                    rows.add(
                        SingleItem(
                            this@with.context.getString(R.string.duration),
                            it.formatDurationModel(this@with.context),
                            false
                        )
                    )
                }
                addRow()
            }

            val ticketRestrictionList = ticketModel.restrictions
            // Validity restrictions
            val firstValidity = ticketRestrictionList.filterIsInstance<RestrictionModel.Validity>()
                .takeIf { it.isNotEmpty() }
            // All validity restrictions share one row, labelled from the first. With a single one,
            // `describeValidity` gives the text; with three, each is formatted by
            // `RestrictionFormatter(2)` and the three are joined with the zone separator.
            firstValidity?.let { validityList ->
                rows.add(
                    SingleItem((restrictionLabels as RestrictionLabels).labelFor(validityList.first()),
                        if (validityList.size == 1)
                            describeValidity(validityList.first(), this@with.context)
                        else
                            validityList.joinToString(
                                this@with.context.getString(R.string.zone_separator),
                                transform = RestrictionFormatter(2)
                            ),
                        false)
                )
                addRow()
            }

            // Journeys restrictions
            val restrictingJourneys = ticketRestrictionList.filterIsInstance<RestrictionModel.Journey>().map { it.detail.name }
            // The journey rows take the first name as "from" and the last as "to", so a single
            // journey restriction shows the same name in both rows.
            if (restrictingJourneys.isNotEmpty()) {
                rows.add(SingleItem(this@with.context.getString(R.string.valid_for_journey_from), restrictingJourneys.first(), false))
                addRow()
                rows.add(SingleItem(this@with.context.getString(R.string.valid_for_journey_to), restrictingJourneys.last(), false))
                addRow()
            } else {
                // Zones
                val restrictingZones = ticketRestrictionList.filterIsInstance<RestrictionModel.Zone>()
                // Zones are shown only when there are no journey restrictions. A zone with a null
                // name adds an empty part to the joined text.
                if (restrictingZones.isNotEmpty()) {
                    rows.add(SingleItem((restrictionLabels as RestrictionLabels).labelFor(restrictingZones.first()), restrictingZones.joinToString(this@with.context.getString(R.string.zone_separator)) { it.detail.name.orEmpty() }, false))
                    addRow()
                }
            }

            // Additional info in meta
            ticketModel.metadata?.priceLevel?.let {
                rows.add(SingleItem(this@with.context.getString(R.string.price_level), it, false))
                addRow()
            }

            // The label depends on `bundleId`: without one the price is shown as paid, with one as
            // the bundle price.
            ticketModel.productVariantPrice?.displayValue?.let { priceValue ->
                val title =
                    if (ticketModel.bundleId == null) R.string.price_paid
                    else R.string.bundle_price
                rows.add(SingleItem(this@with.context.getString(title), priceValue, false))
                addRow()
            }

            ticketModel.transactionId?.let {
                rows.add(SingleItem(this@with.context.getString(R.string.transaction_id), it, false))
                addRow()
            }

            val giftedBy = ticketModel.giftedBy
            // This is false when `grossAmount` or `unitValue` is null, so only an explicit amount
            // of 0 counts as free.
            val isFree = ticketModel.purchasePrice?.grossAmount?.unitValue == 0
            // A ticket with a price of 0, or any gifted ticket, gets no payment method row even
            // when `paymentMethod` is set.
            if ((ticketModel.purchasePrice != null && isFree) || giftedBy != null) {
                // free or gifted tickets get no payment method row
            } else {
                ticketModel.paymentMethod?.let {
                    rows.add(SingleItem(this@with.context.getString(R.string.paid_with), it, false))
                    addRow()
                }
            }

            // The card row needs both parts to be non-blank; if either is blank, no row and no
            // spacer are added.
            ioLoadResult?.takeIf { !it.primary.isBlank() && !it.secondary.isBlank() }?.let {
                this@with.context.getString(R.string.card_number_last_four, it.primary, it.secondary)?.let { cardNumber ->
                    rows.add(SingleItem(this@with.context.getString(R.string.smart_tap_card), cardNumber, false))
                    addRow()
                }
            }

            // No spacer follows this row, and a spacer left by an earlier row is removed just
            // below, so the closing spacer never doubles up.
            giftedBy?.let {
                rows.add(SingleItem(this@with.context.getString(R.string.gifted_by), it, false))
            }

            // no spacer at the end of the detail rows
            if (rows.lastOrNull() is SpacerRow) rows.removeLast()

            // closing spacer after the detail rows
            rows.add(SpacerRow(true, true))


            // footnote
            val isUnactivated = TicketStatus.isUnactivated(ticketModel)

            // For an unactivated ticket, the footnote starts with the activation header. Otherwise
            // it starts with the validation message for the ticket's validation type.
            val footerText: CharSequence = if (isUnactivated) {
                val purchaseTimestamp = ticketModel.purchaseTimestamp
                val describeTimeWindow = describeTimeWindow(ticketModel, this@with.context)
                val describeDurationExpiry = ticketModel.activationExpiryDuration?.let {
                    describeDurationExpiry(it, this@with.context, purchaseTimestamp)
                }

                // If both texts exist the result is "window\n\nexpiry"; if only one exists, it
                // stands alone. If neither exists, the footer is the plain header without link
                // styling.
                val footnote = if (describeTimeWindow != null || describeDurationExpiry != null) {
                    StringBuilder().apply {
                        describeTimeWindow?.let(::append)
                        if (describeTimeWindow != null && describeDurationExpiry != null) {
                            append("\n\n")
                        }
                        describeDurationExpiry?.let(::append)
                    }.toString()
                } else null

                footnote?.let {
                    "${this@with.context.getString(R.string.activate_footnote_header)}\n\n$it".toLinkedSpannable(this@with.context, R.color.core_interactive_content)
                } ?: this@with.context.getString(R.string.activate_footnote_header)
            } else {
                val secondaryDescription = describeAlternateTimeWindow(ticketModel, this@with.context)

                // The alternate time window, when present, is appended after a blank line and the
                // text is made a linked spannable; otherwise the plain message is used.
                secondaryDescription?.let { description ->
                    "${ticketModel.validationType.getValidationMessage(this@with.context)}\n\n$description".toLinkedSpannable(this@with.context, R.color.core_interactive_content)
                } ?: ticketModel.validationType.getValidationMessage(this@with.context)
            }

            // The same unactivated flag picks the row class, so the footnote's text and its row
            // type always agree.
            rows.add(if (isUnactivated) ActivationItem(footerText)
                else UsageItem(footerText))
            addRow(true)
            // The terms row is always last; a click on its link reaches the adapter's
            // `onElemClick`.
            rows.add(TermsItem(termsUrl = settings.termsUrl))

            // Every row may have changed, so the whole list is redrawn rather than updating single
            // items.
            notifyDataSetChanged()
        }
    }
}

/**
 * Flips the shared `expanded` flag first. The transition and the header update run only when the
 * holder at position 0 is currently laid out and is an `ExpandableRow`; if the header is scrolled
 * away, only the flag changes.
 */
private fun TicketDetailsFragment.adapterToggle() {
    val adapter = adapter as TicketDetailsAdapter
    adapter.expanded = !adapter.expanded
    binding.recyclerView.run {
        (findViewHolderForAdapterPosition(0) as? ExpandableRow)?.let {
            TransitionManager.beginDelayedTransition(binding.recyclerView, this@adapterToggle.scrollState)
            val header = it as HeaderViewHolder
            header.binding.secondHeaderView.expanded = adapter.expanded
        }
    }
}
