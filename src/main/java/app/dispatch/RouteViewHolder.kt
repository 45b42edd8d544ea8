/*
 * Renders one reservable route row and turns its clicks into route emissions on the owning
 * RouteAdapter. The constructor binds the child views and subscribes to clicks once. Each bind
 * stores the current route model, which the click stream reads at click time, and fills both text
 * views.
 */
package app.dispatch

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.DividerTextBinding
import app.util2.StringFormatUtils
import app.util2.ViewFinder
import app.util2.throttleFirstClicks
import app.util2.toStyledSpannable
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import travel.ticketless.app.R

class RouteViewHolder(adapter: RouteAdapter, itemView: View) : BaseRouteViewHolder(itemView) {

    lateinit var routeModel: ReservableRouteModel

    private val binding: DividerTextBinding

    init {
        // Binds the row's views; every required child has to be present
        var missingId = 2131362065
        var bound: DividerTextBinding? = null
        if (ViewFinder.findChildViewById<ImageView>(itemView, 2131362065) != null) {
            missingId = 2131362471
            val firstTextView = ViewFinder.findChildViewById<TextView>(itemView, 2131362471)
            if (firstTextView != null) {
                missingId = 2131362740
                val secondTextView = ViewFinder.findChildViewById<TextView>(itemView, 2131362740)
                if (secondTextView != null) {
                    // Casting itemView throws ClassCastException unless the row's root is a
                    // ConstraintLayout.
                    bound = DividerTextBinding(itemView as ConstraintLayout, firstTextView, secondTextView, 0)
                }
            }
        }
        if (bound == null) {
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = bound

        // Maps each throttled click to routeModel as bound at that moment, so a click before the
        // first bind would throw UninitializedPropertyAccessException.
        itemView
            .throttleFirstClicks(adapter.host)
            .map { routeModel }
            .subscribe(adapter.routeClicks)
    }

    override fun bind(item: ListItem) {
        val b = binding
        val route = (item as RouteItem).model.also { this.routeModel = it }
        b.secondTextView.text = route.description
        val template = b.firstTextView.context.getString(R.string.reserve_on_route)
        // Inserts the route name, styled extra bold at the TextView's own size and color, into the
        // reserve_on_route template.
        b.firstTextView.text = StringFormatUtils.formatSpanned(
            template,
            routeModel.routeName.toStyledSpannable(
                b.firstTextView.context, b.firstTextView.textSize, b.firstTextView.currentTextColor,
                R.font.opensans_extra_bold
            )
        )
    }
}
