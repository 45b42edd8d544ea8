/*
 * Adapts a list of route and placeholder items into RecyclerView rows and republishes row clicks.
 * Each item's kind becomes view type 0 or 1. onCreateViewHolder turns that type into a
 * RouteViewHolder or a PlaceholderViewHolder, and onBindViewHolder hands the item at that position
 * to the holder.
 */
package app.dispatch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import io.reactivex.rxjava3.subjects.PublishSubject
import travel.ticketless.app.R
import travel.ticketless.app.activities.reserve.route.SelectRouteAdapter.RouteItemType

class RouteAdapter(val host: AppSettingsProvider) : RecyclerView.Adapter<BaseRouteViewHolder>(), RouteListContent {

    /**
     * Fed by each RouteViewHolder's throttled clicks, carrying the route model last bound to that
     * row.
     */
    val routeClicks: PublishSubject<ReservableRouteModel> = PublishSubject.create()
    val items = mutableListOf<ListItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These numbers must match the cases in onCreateViewHolder, which throws for any other view
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].kind) {
            RouteItemType.ROUTE -> 0
            RouteItemType.PLACEHOLDER -> 1
        }
    }

    override fun onBindViewHolder(holder: BaseRouteViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRouteViewHolder {
        val holder: BaseRouteViewHolder
        when (viewType) {
            0 -> {
                // Passing this lets the holder reach host for click throttling and routeClicks for
                // emitting.
                holder = RouteViewHolder(
                    this,
                    LayoutInflater.from(parent.context).inflate(R.layout.route_item_view, parent, false)
                )
            }
            1 -> {
                holder = PlaceholderViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.route_item_placeholder_view, parent, false)
                )
            }
            else -> throw IllegalStateException("View type $viewType is not supported!")
        }
        return holder
    }

    companion object
}
