package app.wallet.tickets

import android.view.View
import app.ui.binding.TicketPairBinding
import clickactions.ClickActionLambda
import co.zenbevo.android.lib.models_common.products.ProductModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import detailactions.DetailActionLambda
import app.alerts.ui.viewClicks
import app.ticket.display.TicketStatus
import app.ticket.display.findTicketOperatorIcon
import io.reactivex.rxjava3.core.Observable
import travel.ticketless.app.activities.main.tickets.wallet.WalletContract
import travel.ticketless.app.ui.views.TicketView
import app.util2.loadDrawable
import app.util2.TicketViewBinder
import app.util2.formatInZone
import app.tickets.wallet.BaseTicketViewHolder as BaseWalletViewHolder

/**
 * Holder for a single expired ticket. The inflated view must be a TicketView, or the cast in init
 * fails.
 */
class TicketViewHolder(
    val adapter: TicketAdapter,
    view: View
) : BaseWalletViewHolder(adapter, view) {

    val binding: TicketPairBinding
    private var selected = false
    var product: ProductModel? = null
    var variantId: String? = null
    private val ticketIdProvider: TicketModel get() = item

    init {
        val ticketView = view as TicketView
        binding = TicketPairBinding(ticketView, ticketView, 1)
        val ticketBinding = ticketView.binding
        // Both button click streams are merged and subscribed into adapter.events, so the
        // subscription lasts as long as that subject, not as long as this holder.
        Observable.merge(
            ticketBinding.buttonPrimary.viewClicks().map(ClickActionLambda(3, this)),
            ticketBinding.buttonDetails.viewClicks().map(DetailActionLambda(29, this))
        )
            .subscribe(adapter.events)
    }

    /**
     * This holder shows no provider labels.
     */
    fun updateLabels(provider: String, emptyPlaceholder: String) {
        /* no-op */
    }

    override fun bind(item: WalletContract.TicketItem) {
        // Only Single items are bound here; any other TicketItem throws IllegalStateException.
        check(item is WalletContract.TicketItem.Single)

        // Update the internal state:
        boundItem = item

        val ticketItem: WalletContract.TicketItem.Single = item
        val buyAgainState = ticketItem.buyAgainState

        // Both are reassigned on every bind and stay null unless buy-again is Enabled, so a
        // recycled holder never keeps the previous item's product.
        this.product = (buyAgainState as? WalletContract.BuyAgainState.Enabled)?.product
        this.variantId = (buyAgainState as? WalletContract.BuyAgainState.Enabled)?.variantId

        binding.firstTicketView.apply {
            val operatorLogoUrl = findTicketOperatorIcon(ticketIdProvider)
            if (operatorLogoUrl != null)
                loadOperatorLogo(operatorLogoUrl)
            else
                operatorLogo = loadDrawable(2131231259, context)

            ticketTitle = ticketIdProvider.title
            ticketSubtitle = ticketIdProvider.subTitle

            // Initialize journey info
            startLabel = context.getString(2132019278)
            // A missing start time or expiry shows "--".
            startContent =
                ticketIdProvider.startTime?.formatInZone(adapter.preferences(), context) ?: "--"
            endLabel = context.getString(2132019281)
            endContent =
                ticketIdProvider.expiry?.formatInZone(adapter.preferences(), context) ?: "--"
            // Every ticket bound by this holder is drawn as expired.
            setExpired(true)

            // Initialize the Buy-Again button:
            val actualBuyAgainState = when (buyAgainState) {
                null -> WalletContract.BuyAgainState.Hidden
                else -> buyAgainState
            }

            // Initialize primary button content:
            primaryButton.apply {
                visibility = when (actualBuyAgainState) {
                    is WalletContract.BuyAgainState.Hidden -> View.GONE
                    else -> View.VISIBLE
                }
            }
            // Disabled keeps the button visible but not enabled. Its text and icon depend on
            // notAvailable.
            setPrimaryButtonEnabled(actualBuyAgainState is WalletContract.BuyAgainState.Enabled)
            primaryButtonText = when (actualBuyAgainState) {
                is WalletContract.BuyAgainState.Hidden -> null
                is WalletContract.BuyAgainState.Disabled ->
                    with(actualBuyAgainState.notAvailable) {
                        when {
                            this -> context.getString(2132017661)
                            else -> context.getString(2132017380)
                        }
                    }
                is WalletContract.BuyAgainState.Enabled ->
                    context.getString(2132017380)
            }
            primaryButtonIcon = when (actualBuyAgainState) {
                is WalletContract.BuyAgainState.Hidden -> null
                is WalletContract.BuyAgainState.Disabled ->
                    when {
                        actualBuyAgainState.notAvailable ->
                            loadDrawable(2131231221, context)
                        else ->
                            loadDrawable(2131231220, context)
                    }
                is WalletContract.BuyAgainState.Enabled ->
                    loadDrawable(2131231220, context)
            }

            TicketViewBinder.applyButtonTints(this, ticketIdProvider)

            val clock = adapter.clock
            statusText = TicketStatus.getStatusText(
                ticketIdProvider,
                context,
                clock,
                adapter.preferences().ticketExpiryWarningSeconds,
                isScanned = false
            )
            statusIcon = TicketStatus.getStatusIcon(
                ticketIdProvider,
                context,
                clock,
                adapter.preferences().ticketExpiryWarningSeconds,
                isScanned = false
            )
            setStatusColorResource(2131099809)

            setDetailsVisible(ticketItem.showDetailsButton)
            setWarningVisible(false)
        }

        bindEvents.onNext(Unit)
    }


    /**
     * Selection is a local flag; bindItem never resets it.
     */
    fun isSelected(): Boolean {
        return selected
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    /** This row holds no subscription of its own; its clicks go to adapter.events. */
    override fun unbind() {
        /* no-op */
    }

    override fun expandWarning(expanded: Boolean) {
        binding.firstTicketView.warningExpanded = expanded
    }

    override fun isWarningExpanded(): Boolean = binding.firstTicketView.warningExpanded

    /** This row shows no warning, so it posts no details. */
    override fun postDetails(categoryText: String?, description: String?) {
        /* no-op */
    }
}
