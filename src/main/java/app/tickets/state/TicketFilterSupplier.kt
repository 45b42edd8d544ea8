/*
 * Produces one of three ticket lists from a TicketFilter, chosen by kind: upcoming, currently
 * usable, or expired and used. The last two lists apply the ticketing type rule, which can decode
 * smartcard payloads and cache them in the filter's payload store.
 */
package app.tickets.state

import callbacks.NoArgCallback
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.models_common.validation.ValidationType
import app.alerts.ui.decodeSmartcardPayload
import payloads.SmartcardPayloadStore
import ticketrules.TicketRules
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase.TicketingType

class TicketFilterSupplier(
	private val ticketFilter: TicketFilter,
	private val kind: Int,
) : NoArgCallback {

	override fun invoke(): Any? = when (kind) {
		// Upcoming tickets exclude smartcard-validated ones outright, without the ticketing type
		// check.
		0 -> ticketFilter.tickets.filter { wallet ->
			!TicketRules.isExpired(wallet, ticketFilter.clock) &&
				TicketRules.isUpcoming(wallet) &&
				!TicketRules.isUsed(wallet) &&
				wallet.validationType != ValidationType.Smartcard
		}
		1 -> ticketFilter.tickets.filter { wallet ->
			!TicketRules.isExpired(wallet, ticketFilter.clock) &&
				!TicketRules.isUpcoming(wallet) &&
				!TicketRules.isUsed(wallet) &&
				matchesTicketingType(wallet)
		}
		else -> ticketFilter.tickets.filter { wallet ->
			(TicketRules.isExpired(wallet, ticketFilter.clock) ||
				TicketRules.isUsed(wallet)) &&
				matchesTicketingType(wallet)
		}
	}

	// Smartcard users only see tickets loaded onto their own card
	private fun matchesTicketingType(wallet: TicketModel): Boolean =
		if (ticketFilter.ticketingType == TicketingType.Smartcard) {
			val store = ticketFilter.payloadCache as SmartcardPayloadStore
			val smartcardId = ticketFilter.smartcardId
			// In Smartcard mode a null smartcard id matches no ticket at all.
			if (smartcardId == null) {
				false
			} else {
				// getOrPut also recomputes when the stored value is null, so a ticket whose
				// payload decodes to null is decoded again on every call.
				val payload = store.payloads.getOrPut(wallet.ticketId) { decodeSmartcardPayload(wallet) }
				payload != null && payload.smartcardId == smartcardId
			}
		} else {
			wallet.validationType != ValidationType.Smartcard
		}
}
