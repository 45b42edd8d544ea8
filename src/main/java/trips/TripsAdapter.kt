package trips

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.reservations_api.model.ReservableTripModel
import io.reactivex.rxjava3.subjects.PublishSubject
import listing.TripsListAdapter
import travel.ticketless.app.ui.views.ReservationItemView

/**
 * The trips of one day, each shown as a reservation item; a tap emits that trip on
 * [tripSelections]. The row at the selected index is shown selected.
 */
class TripsAdapter(val settings: AppSettingsProvider) :
    RecyclerView.Adapter<TripsAdapter.TripViewHolder>(), TripsListAdapter<ReservableTripModel> {

    val tripSelections: PublishSubject<ReservableTripModel> = PublishSubject.create()

    val trips = mutableListOf<ReservableTripModel>()

    var selected = -1

    /** Shows [items] (the day's trips) with the row at [selected] selected; -1 selects none. */
    fun submitCollection(items: List<*>, selected: Int) {
        trips.clear()
        items.forEach { trips.add(it as ReservableTripModel) }
        this.selected = selected
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = trips.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripViewHolder {
        val view = ReservationItemView(parent.context, null)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return TripViewHolder(view)
    }

    override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
        val trip = trips[position]
        holder.view.bindTrip(trip, settings.client, null)
        holder.view.isSelected = position == selected
        holder.view.setOnClickListener { tripSelections.onNext(trip) }
    }

    class TripViewHolder(val view: ReservationItemView) : RecyclerView.ViewHolder(view)
}
