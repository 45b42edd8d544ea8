package app.agencies

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.agencies_api.AgencyModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.agencies.AgenciesContract.Adapter.ClickType

/**
 * An operator row of [AgencyListAdapter] (layout _6sq_agency_single_view): the operator it shows and
 * its views. A tap on the row asks for the operator's info, a tap on its tickets button for its
 * tickets; both reach the adapter's clickSubject as (operator, ClickType) pairs.
 */
class AgencyViewHolder(adapter: AgencyListAdapter, view: View) : RecyclerView.ViewHolder(view) {

    lateinit var agency: AgencyModel

    val binding = Binding(view)

    /** The row's views, as the adapter binds them. */
    class Binding(root: View) {
        val titleView: View = root.findViewById(R.id.title_view)
        val subtitleView: View = root.findViewById(R.id.subtitle_view)
        val logoView: View = root.findViewById(R.id.logo_view)
        val ticketsButton: View = root.findViewById(R.id.tickets_button)
    }

    init {
        view.setOnClickListener { adapter.clickSubject.onNext(agency to ClickType.INFO) }
        binding.ticketsButton.setOnClickListener { adapter.clickSubject.onNext(agency to ClickType.TICKETS) }
    }
}
