/*
 * Holds the parcelable row models for a ticket wallet list, plus the states and actions attached
 * to them. TicketItem has three cases: a single ticket with an optional buy-again state, a group
 * whose first ticket stands for the whole group, and a row that only counts extra ITSO tickets.
 * Each case is Parcelable, so a list of rows can be put in a Bundle.
 */
package travel.ticketless.app.activities.main.tickets.wallet

import android.os.Parcelable
import co.zenbevo.android.lib.models_common.products.ProductModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

class WalletContract {
    sealed class TicketItem : Parcelable {
        /**
         * Nullable because an AdditionalItsoTickets row has no ticket of its own.
         */
        abstract val item: TicketModel?
        abstract val generatedTime: ZonedDateTime
        abstract val isWarningExpanded: Boolean
        abstract val itsoProductSynced: Boolean?
        abstract val showDetailsButton: Boolean

        @Parcelize
        data class Single(
            override val item: TicketModel,
            override val generatedTime: ZonedDateTime,
            val buyAgainState: BuyAgainState? = null,
            override val isWarningExpanded: Boolean,
            override val itsoProductSynced: Boolean? = null,
            override val showDetailsButton: Boolean
        ) : TicketItem()

        @Parcelize
        data class Group(
            val items: List<TicketModel>,
            val bundleId: String,
            val totalCount: Int,
            override val generatedTime: ZonedDateTime,
            override val isWarningExpanded: Boolean,
            override val itsoProductSynced: Boolean?,
            override val showDetailsButton: Boolean
        ) : TicketItem() {
            /**
             * Throws NoSuchElementException when items is empty, so a Group must hold at least one
             * ticket.
             */
            override val item: TicketModel get() = items.first()
        }

        @Parcelize
        data class AdditionalItsoTickets(
            val count: Int,
            override val generatedTime: ZonedDateTime,
        ) : TicketItem() {
            /**
             * A counting row has no ticket, never has an expanded warning and never shows a
             * details button.
             */
            override val item: TicketModel? = null
            override val isWarningExpanded: Boolean = false
            override val itsoProductSynced: Boolean? = null
            override val showDetailsButton: Boolean = false
        }
    }

    /**
     * Enabled carries the product and variant to buy again, Disabled records whether the product
     * is not available, and Hidden carries no data.
     */
    sealed class BuyAgainState : Parcelable {
        @Parcelize
        data class Enabled(val product: ProductModel, val variantId: String) : BuyAgainState()

        @Parcelize
        data class Disabled(val notAvailable: Boolean) : BuyAgainState()

        @Parcelize
        data object Hidden : BuyAgainState()
    }

    /** What a ticket row sends besides the ticket events (app.tickets3): its warning header was tapped. */
    sealed class TicketAction {
        /**
         * Carries the whole row, including its current isWarningExpanded value.
         */
        data class WarningToggled(val item: TicketItem) : TicketAction()
    }

    /** A smartcard wallet with no tickets: the ticket list asks the user to add a card. */
    class AddCardSelectedException : Exception()
}
