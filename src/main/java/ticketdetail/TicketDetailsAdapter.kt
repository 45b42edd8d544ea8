/*
 * Displays a ticket's detail screen as a RecyclerView list built from `rows`, a mutable list of
 * row items that `TicketDetailsRowBuilder` clears and refills before calling
 * `notifyDataSetChanged`. Each row reports its own view type. `onCreateViewHolder` maps that type
 * to a holder and inflated layout, and `onBindViewHolder` passes the row at that position to the
 * holder. The `expanded` flag is shared state that `adapterToggle` flips and copies onto the
 * header view.
 */
package ticketdetail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.ClientConfigSource
import app.contracts.ArrivalSettings
import io.reactivex.rxjava3.subjects.PublishSubject
import navigation.Navigator
import tickets.TicketRepository
import app.restrictions.RestrictionLabelsProvider
import app.settings.AppSettings
import app.settings.AppSettingsProvider
import app.util2.openUrl
import tickets.ExpandableRow as Rebindable
import java.time.Clock

class TicketDetailsAdapter(
    val context: Context,
    val restrictionLabels: RestrictionLabelsProvider,
    val settingsProvider: AppSettingsProvider,
    val clock: Clock,
    val priceFormatter: ArrivalSettings,
    val ticketRepository: TicketRepository,
    val navigator: Navigator
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Rebindable {
    /**
     * Re-read on every access by casting the provider to `ClientConfigSource`, so a provider of
     * any other type makes each access throw `ClassCastException`.
     */
    val settings: AppSettings get() = (settingsProvider as ClientConfigSource).client

    /**
     * Filled from outside by the row builder. Positions seen by the RecyclerView match this list
     * only after that builder's `notifyDataSetChanged` call.
     */
    val rows = ArrayList<RowItem>()
    val changes = PublishSubject.create<Any>()
    var expanded = false

    // Appends a spacer row after the previous detail row
    fun addRow(large: Boolean = false) {
        // The second flag is false here; only the builder's closing spacer passes true.
        rows.add(SpacerRow(large, false))
    }

    /** A click on the terms row's link opens the terms page. */
    fun onElemClick(item: TermsItem, holder: RecyclerView.ViewHolder) {
        ticketRepository.openUrl(item.termsUrl, context)
    }

    override fun getItemCount(): Int = rows.size
    /**
     * The type comes from the row item itself, so every row class must report a value from 0 to 6
     * for `onCreateViewHolder` to accept it.
     */
    override fun getItemViewType(position: Int): Int = rows[position].viewType

    /**
     * Assumes every holder created below implements `RowHolder`.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RowHolder).bind(rows[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Types 1 and 3 share `TicketStatusHolder` and types 4 and 6 share `ActivationUsageHolder`
        // and one layout; they differ only in the trailing int. Types 2 and 5 share
        // `DividerHolder`. Any other type throws `IllegalArgumentException`.
        return when (viewType) {
            0 -> HeaderViewHolder(this, layoutInflater.inflate(2131558627, parent, false))
            1 -> TicketStatusHolder(this, layoutInflater.inflate(2131558629, parent, false), 0)
            2 -> DividerHolder(layoutInflater.inflate(2131558628, parent, false), 0)
            3 -> TicketStatusHolder(this, layoutInflater.inflate(2131558630, parent, false), 1)
            4 -> ActivationUsageHolder(layoutInflater.inflate(2131558631, parent, false), 1)
            5 -> DividerHolder(layoutInflater.inflate(2131558626, parent, false), 1)
            6 -> ActivationUsageHolder(layoutInflater.inflate(2131558631, parent, false), 0)
            else -> throw IllegalArgumentException()
        }
    }
}
