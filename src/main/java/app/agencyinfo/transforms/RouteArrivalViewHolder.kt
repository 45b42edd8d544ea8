/*
 * Binds a RouteArrivalItem to a row that sets a current count against a capacity. The row shows a
 * label, the two counts, a coloured progress bar and a route lozenge, and gets a spoken
 * description built from the same strings.
 */
package app.agencyinfo.transforms

import android.view.View
import travel.ticketless.app.databinding.ListItemRoutesJourneyBinding
import co.zenbevo.android.lib.transit_api.model.TransitStopResourceType
import travel.ticketless.app.R

public class RouteArrivalViewHolder(
    public val adapter: ArrivalsAdapter,
    view: View
) : ItemViewHolder(view) {
    public val binding: ListItemRoutesJourneyBinding = ListItemRoutesJourneyBinding.bind(view)

    override fun bind(item: ArrivalItem) {
        // Throws IllegalStateException for any other item type, and lets the rest of bind treat
        // item as a RouteArrivalItem.
        check(item is RouteArrivalItem)
        binding.actionView.text = item.routeName
        // For BICYCLE and CAR, the route name just set is replaced by a fixed label with an icon
        // at the start; other types keep the route name.
        when (item.resourceType) {
            TransitStopResourceType.BICYCLE -> {
                binding.actionView.setText(R.string.nearest_bike)
                binding.actionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bike_stand, 0, 0, 0)
            }
            TransitStopResourceType.CAR -> {
                binding.actionView.setText(R.string.nearest_car)
                binding.actionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_car_compact, 0, 0, 0)
            }
            else -> {}
        }

        // Both count strings are kept because the content description below reuses them.
        val availitem: String = item.current.toString()
        binding.bodyView.text = availitem

        val capitem: String = item.capacity.toString()
        binding.labelText.text = capitem

        binding.headerView.run {
            max = item.capacity
            progress = item.current
            val context = context
            // Float division keeps the fraction. For example, 3 of 10 gives 0.3f, which as a
            // Double is just above 0.30, so the medium colour is picked. A capacity of 0 gives NaN
            // when current is 0, which picks medium, and Infinity otherwise, which picks high.
            val ratio = item.current / item.capacity.toFloat()
            setIndicatorColor(
                context.getColor(
                    when {
                        ratio < 0.30 -> R.color.progress_indicator_low
                        ratio > 0.70 -> R.color.progress_indicator_high
                        else -> R.color.progress_indicator_medium
                    }
                )
            )
        }

        binding.footerView.run {
            routeName = item.routeName
            lozengeColor = item.routeColor
            textColor = item.routeTextColor
        }

        binding.container.contentDescription = buildString {
            when (item.resourceType) {
                TransitStopResourceType.BICYCLE -> {
                    append(this@RouteArrivalViewHolder.binding.container.context.getString(R.string.nearest_bike))
                    append(", ")
                }
                TransitStopResourceType.CAR -> {
                    append(this@RouteArrivalViewHolder.binding.container.context.getString(R.string.nearest_car))
                    append(", ")
                }
                else -> {}
            }
            append(item.routeName + ", ")
            append(this@RouteArrivalViewHolder.binding.container.context.getString(R.string.x_of_x, availitem, capitem))
        }

    }
}
