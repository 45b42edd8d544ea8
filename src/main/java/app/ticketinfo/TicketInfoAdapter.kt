/*
 * Shows a ticket as a list of title and content rows in a RecyclerView, each row inflated into a
 * TicketInfoItemView. showTicket rebuilds the rows from a TicketModel and keeps only the fields
 * that the ticket filter setting enables. That setting is parsed once by ProviderLambda id 0 and
 * checked with matches. All rows are built before notifyDataSetChanged, and onBindViewHolder
 * copies a row's title, content and text size into its view.
 */
package app.ticketinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.alerts.AlertState
import app.config2.ClientConfigSource
import app.settings.AppSettings
import app.settings.AppSettingsProvider
import app.util2.formatInZone
import co.zenbevo.android.lib.models_common.restrictions.RestrictionModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import Vm.RestrictionLabels as TicketViewModel
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.TicketInfoItemView

internal class TicketInfoAdapter(
    context: Context, host: AppSettingsProvider, viewModel: TicketViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AlertState {

    /**
     * Read through the host on every access, so the host must also be a ClientConfigSource or this
     * throws ClassCastException.
     */
    val settings: AppSettings
        get() = (host as ClientConfigSource).client
    private val context = context
    private val host: AppSettingsProvider = host
    private val viewModel: TicketViewModel = viewModel
    private val items = ArrayList<TicketInfoRow>()

    // Ticket filters parsed from the settings on first use
    private val lazyValues: Lazy<Any?> = lazy(ProviderLambda(0, this))

    /**
     * The filter set is computed on first read and then reused, so later changes to the setting do
     * not reach this adapter.
     */
    @Suppress("UNCHECKED_CAST")
    val state: Set<Any>
        get() = lazyValues.value as Set<Any>

    /**
     * The title comes from a string resource, and ArrayList.add always returns true.
     */
    fun addRow(content: String, titleRes: Int, largeText: Boolean): Boolean {
        return items.add(TicketInfoRow(context.getString(titleRes), content, largeText))
    }

    /** Replaces the rows with those of [ticket] that the ticket filter setting ([state]) names. */
    fun showTicket(ticket: TicketModel) {
        items.clear()
        if (matches(state, TicketFilter.TicketFilterStart)) {
            ticket.startTime?.let { addRow(it.formatInZone(settings, context), R.string.ticket_details_start_label, false) }
        }
        if (matches(state, TicketFilter.TicketFilterExpiry)) {
            ticket.expiry?.let { addRow(it.formatInZone(settings, context), R.string.ticket_details_expires_label, false) }
        }
        if (matches(state, TicketFilter.TicketFilterPassenger)) {
            addRow(ticket.subTitle, R.string.ticket_info_passenger, false)
        }
        if (matches(state, TicketFilter.TicketFilterPrice)) {
            ticket.productVariantPrice?.displayValue?.let { addRow(it, R.string.price_paid, false) }
        }
        if (matches(state, TicketFilter.TicketFilterPriceLevel)) {
            ticket.metadata?.priceLevel?.let { addRow(it, R.string.price_level, false) }
        }
        if (matches(state, TicketFilter.TicketFilterProductCode)) {
            ticket.productCode?.let { addRow(it, R.string.ticket_info_product_code, false) }
        }
        // Collects journey names in restriction order and drops null names. The first is shown as
        // the origin and the last as the destination, so a single journey fills both rows with the
        // same name.
        val journeys = ticket.restrictions.filterIsInstance<RestrictionModel.Journey>().mapNotNull { it.detail.name }
        if (matches(state, TicketFilter.TicketFilterJourney) && journeys.isNotEmpty()) {
            addRow(journeys.first(), R.string.valid_for_journey_from, false)
            addRow(journeys.last(), R.string.valid_for_journey_to, false)
        }
        val zones = ticket.restrictions.filterIsInstance<RestrictionModel.Zone>()
        if (matches(state, TicketFilter.TicketFilterZones) && zones.isNotEmpty()) {
            // Builds one row for all zones: its title is the label for the first zone, and its
            // content is every zone name joined by the separator, with null names as empty text.
            items.add(TicketInfoRow(viewModel.labelFor(zones.first()), zones.joinToString(context.getString(R.string.zone_separator)) { it.detail.name.orEmpty() }, false))
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TicketInfoHolder
        val item = items[position]
        val binding = holder.binding
        (binding.root as TicketInfoItemView).largeText = item.largeText
        val itemView = binding.root as TicketInfoItemView
        itemView.title = item.title
        itemView.content = item.content
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself.
        LayoutInflater.from(parent.context).inflate(R.layout.holo_spinner_item, parent, false).let {
            return TicketInfoHolder(it)
        }
    }

    companion object {
        /**
         * All is checked before None, so {All, None} shows every row, {None, Start} shows none,
         * and {Start} shows only the start row.
         */
        fun matches(collection: Collection<Any>, filter: TicketFilter): Boolean {
            return if (collection.contains(TicketFilter.TicketFilterAll)) {
                true
            } else if (collection.contains(TicketFilter.TicketFilterNone)) {
                false
            } else {
                collection.contains(filter)
            }
        }
    }

}
