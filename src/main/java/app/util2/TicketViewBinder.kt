/*
 * Defines the contract for finding a ticket by id and binding a ticket display to a view through a
 * messaging dispatcher. It also tints a TicketView's primary, secondary and warning buttons from
 * the colours parsed out of a ticket model. Each tint is derived from the same resolved colour,
 * and the primary foreground uses that colour's contrast.
 */
package app.util2

import app.messaging.MessagingDispatcher
import app.ticket.display.parseColors
import app.tickets.TicketDisplay
import app.tickets.TicketResult
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import travel.ticketless.app.ui.views.TicketView

abstract class TicketViewBinder {

    abstract fun lookupTicket(id: String): TicketResult?

    abstract fun bindTicket(action: MessagingDispatcher, model: TicketDisplay)

    companion object {

        // parseColors and resolveColor run again for each property rather than once. When a model
        // yields no colours, null is passed to every ThemeColors2 factory.
        fun applyButtonTints(view: TicketView, model: TicketModel) {
            val context = view.context

            view.primaryButtonBackgroundTintList = ThemeColors2.createColorStateList(
                context, parseColors(model)?.resolveColor(context)
            )
            // The contrast colour is null whenever no colour resolves, because getContrastColor is
            // skipped.
            val contrast = parseColors(model)?.resolveColor(context)
                ?.let { ThemeColors.getContrastColor(it, context) }
            view.primaryButtonForegroundTintList = ThemeColors2.createAltColorStateList(
                context, contrast
            )

            view.secondaryButtonStrokeColor = ThemeColors2.createPrimaryColorStateList(
                context, parseColors(model)?.resolveColor(context)
            )
            view.secondaryButtonForegroundTintList =
                ThemeColors2.createDefaultColorStateList(
                    context, parseColors(model)?.resolveColor(context)
                )

            // The warning action button gets the same kinds of stroke and foreground lists as the
            // secondary button.
            view.warningActionButtonStrokeColor = (
                ThemeColors2.createPrimaryColorStateList(
                    context, parseColors(model)?.resolveColor(context)
                )
            )

            view.warningActionButtonForegroundTintList = (
                ThemeColors2.createDefaultColorStateList(
                    context, parseColors(model)?.resolveColor(context)
                )
            )
        }
    }
}
