/*
 * Backs a passenger list in a RecyclerView, with a divider row between neighbouring passengers.
 * setPassengers rebuilds the flat row list and redraws everything. getItemViewType maps each row's
 * kind to a code, and onCreateViewHolder maps that code back to a holder. passengersSubject stays
 * here so that passenger holders can read its latest list and push edited lists back into it.
 */
package app.passengers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import io.reactivex.rxjava3.subjects.BehaviorSubject

class PassengerAdapter(val config : AppSettingsProvider) : RecyclerView.Adapter<ItemViewHolder>(), AdapterListener {
    enum class PassengerItemType { PASSENGER, DIVIDER }

    /**
     * The subject keeps only the latest list. A holder's click takes that list with firstOrError,
     * so a click made before any emission waits for the first one.
     */
    val passengersSubject = BehaviorSubject.create<List<ReservationPassengerModel>>()

    val items = ArrayList<ListItem>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // These codes must match the branches in onCreateViewHolder.
        return when (items[position].kind) {
            PassengerItemType.PASSENGER -> 0
            PassengerItemType.DIVIDER -> 1
        }
    }

    /**
     * Replaces every row and redraws the whole list, so no per-row animation runs. An empty list
     * leaves no rows.
     */
    fun setPassengers(ptTypes: List<ReservationPassengerModel>){
        items.clear()
        ptTypes.forEachIndexed { index, passenger ->
            items.add(PassengerItem(passenger))
            // No divider follows the last passenger. For example, 3 passengers give P, D, P, D, P,
            // which is 5 rows.
            if (index < (ptTypes.size-1)){
                items.add(DividerItem)
            }
        }

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_list_item_passenger, parent, false)
                PassengerViewHolder(this, view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_list_divider, parent, false)
                DividerViewHolder(view)
            }
            else -> {
                // Reached only for a code that getItemViewType never returns.
                throw IllegalStateException("View type $viewType is not supported!")
            }
        }
    }
}
