/*
 * Binds either a ticket status row or a terms link row. viewType 1 uses a typed text layout for a
 * TermsItem, and any other value uses an image-plus-text layout for a StatusItem. Status text,
 * colour and icon all come from TicketStatus with the same ticket, clock, expiry-warning seconds
 * and sync flag, so the three agree.
 */
package ticketdetail

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.alerts.ui.decodeSmartcardPayload
import app.ticket.display.TicketStatus
import app.tickets.state.ProductListType
import app.ui.binding.ConstraintImageTextBinding
import app.ui.binding.TypedLayoutBinding
import app.util2.setLinkedText
import androidx.viewbinding.ViewBinding
import co.zenbevo.android.lib.models_common.validation.ValidationType
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.tickets_api.model.payloads.ItsoProduct
import java.lang.ref.WeakReference
import travel.ticketless.app.R

class TicketStatusHolder(private val owner: TicketDetailsAdapter, view: View, val viewType: Int) : RecyclerView.ViewHolder(view), RowHolder {
	val binding: ViewBinding = when (viewType) {
		1 -> TypedLayoutBinding.bind(view)
		else -> ConstraintImageTextBinding.bind(view)
	}

	override fun bind(item: RowItem) {
		when (viewType) {
			0 -> {
				check(item is StatusItem)
				val ticket = item.ticket
				// False for tickets that are not smartcard tickets. For a smartcard ticket it is
				// true when the payload can't be decoded. Otherwise it is the negation of isSynced
				// against the product list stored under that smartcard id, where a missing list
				// counts as empty.
				val itsoProducts = ticket.validationType == ValidationType.Smartcard && decodeSmartcardPayload(ticket)?.let { payload ->
					!owner.navigator.isSynced(ticket, owner.priceFormatter.getStore(StoreManager.StoreType.USER).get("SYNCED_ITSO_PRODUCTS_${payload.smartcardId}", ProductListType) as List<ItsoProduct>? ?: emptyList())
				} ?: true
				binding as ConstraintImageTextBinding
				with(binding.titleText) {
					setText(TicketStatus.getStatusText(ticket, owner.context, owner.clock, owner.settings.ticketExpiryWarningSeconds, itsoProducts))
				}

				val color = TicketStatus.getStatusColor(ticket, owner.context, owner.clock, owner.settings.ticketExpiryWarningSeconds, itsoProducts)
				binding.titleText.setTextColor(color)

				val tint = ColorStateList.valueOf(color)
				binding.iconView.apply {
					imageTintList = tint
					setImageDrawable(TicketStatus.getStatusIcon(ticket, owner.context, owner.clock, owner.settings.ticketExpiryWarningSeconds, itsoProducts))
				}
			}

			else -> {
				check(item is TermsItem)
				// The click handler holds the adapter only weakly, so a click after the adapter is
				// collected does nothing.
				val reference = WeakReference(owner)
				binding as TypedLayoutBinding
				with(binding.text) {
					setLinkedText(context.getString(R.string.ticket_terms_title), R.color.link_color, false) {
						reference.get()?.onElemClick(item, this@TicketStatusHolder)
					}
				}
			}
		}
	}
}
