/*
 * Shows selectable transit routes as lozenge rows in a recycler list. Updates are diffed through
 * the shared ROUTES callback, so a route keeps its row while its routeId stays the same. Each bind
 * copies the route's name, colours and selection onto the row's RouteLozengeView.
 */
package app.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.ListAdapter
import app.executors.CoroutineConfig
import app.infopanel.OperatorMapper
import app.layout.ViewInflater
import app.util2.DiffConfigFactory
import io.reactivex.rxjava3.subjects.PublishSubject
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContract.SelectableTransitRoute
import travel.ticketless.app.ui.views.RouteLozengeView

class RouteLozengeAdapter(config: CoroutineConfig) : ListAdapter<SelectableTransitRoute, ViewHolder>(
    DiffConfigFactory.create(config, ItemDiffCallback.ROUTES) as AsyncDifferConfig<SelectableTransitRoute>
), OperatorMapper {
    @JvmField
    val clickSubject = PublishSubject.create<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return RouteLozengeViewHolder(
            this,
            ViewInflater.inflate(parent, R.layout.vh_route_lozenge, parent, false, "inflate(...)")
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val vh = holder as RouteLozengeViewHolder
        val data = currentList[position]

        val vb = vh.binding

        // The binding's child must be a RouteLozengeView; any other view fails this cast when the
        // row is bound.
        with(vb.child as RouteLozengeView) {
            routeName = data.name
            lozengeColor = data.routeColor
            textColor = data.textColor
            // A null isSelected is drawn as selected. For example, a route whose selection is
            // unknown shows the same as one that is picked.
            setLozengeSelected(data.isSelected ?: true)
        }
    }
}
