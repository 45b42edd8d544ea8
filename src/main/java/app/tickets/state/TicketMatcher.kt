/*
 * Looks up a ticket. Kind 0 ignores its TicketFilter input and returns the captured ticket. Other
 * kinds find the first wallet item matching that ticket's product, or its variant when the feature
 * is enabled, and give TicketFound or NoTicketFound.
 */
package app.tickets.state

import co.zenbevo.android.lib.models_common.tickets.TicketModel
import helpers.TicketFeatures
import app.result.BasketResult
import selection.NoTicketFound
import selection.TicketFound
import travel.ticketless.app.activities.main.tickets.wallet.WalletContract.TicketItem

class TicketMatcher(
	private val ticket: TicketModel?,
	private val kind: Int,
) : Function1<Any?, Any?> {
	override fun invoke(input: Any?): Any? {
		return when (kind) {
			0 -> {
				input as TicketFilter
				ticket
			}
			else -> {
				val match = ((input as BasketResult<*>).getOrNull() as List<*>?)?.firstOrNull { element ->
					val wallet = element as TicketItem
					// Requires a non-null ticket whenever the list has elements.
					val model = ticket!!
					if (TicketFeatures.isEnabled(model, "singleTicketVariantActivation")) {
						wallet.item?.productVariantId == model.productVariantId
					} else {
						wallet.item?.productId == model.productId
					}
				} as TicketItem?
				match?.item?.let { TicketFound(it) } ?: NoTicketFound
			}
		}
	}
}
