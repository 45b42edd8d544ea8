/*
 * Renders the two endpoint rows of the stop list. viewType 0 draws the start row from a
 * BoardingStopItem, and any other value draws the end row from an EndpointItem. Icons, action
 * visibility and heading are set once in init, because a holder keeps its view type; bind only
 * fills in the stop name and, for the start row, the subtitle. Both variants apply the adapter's
 * unselected styling, so endpoints render dimmed and are not clickable.
 */
package evdevel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.StopPickerBinding
import travel.ticketless.app.R
import travel.ticketless.app.activities.reserve.stops.EvdeVelAdapter
import app.util2.StopNameFormatter

/**
 * Outlet layout for the start / end items
 */
internal class EndpointViewHolder(
    adapter: StopsAdapter,
    view: View,
    val viewType: Int,
) : BaseStopViewHolder(view) {

    private val binding = StopPickerBinding.bind(view)

    /**
     * The segment type later passed to bind is ignored, so an endpoint row looks the same at any
     * position.
     */
    init {
        when (viewType) {
            0 -> {
                binding.closeView.visibility = View.VISIBLE
                (binding.contentView as ImageView).setImageResource(R.drawable.ic_start)
                binding.actionView.visibility = View.GONE
                adapter.setSelected(binding, false)

                binding.titleText.apply {
                    visibility = View.VISIBLE
                    text = context.getString(R.string.stations_heading_start)
                }
            }
            else -> {
                binding.closeView.visibility = View.GONE
                (binding.contentView as ImageView).setImageResource(R.drawable.ic_end)
                binding.actionView.visibility = View.VISIBLE
                adapter.setSelected(binding, false)

                binding.titleText.apply {
                    visibility = View.VISIBLE
                    text = context.getString(R.string.stations_heading_end)
                }
            }
        }
    }

    override fun bind(item: StopListItem, type: EvdeVelAdapter.StopSegmentType) {
        when (viewType) {
            0 -> {
                // Throws ClassCastException if a variant 0 holder receives anything but a
                // BoardingStopItem; StopsAdapter creates this variant only for BOARDING_STOP rows.
                val (model) = item as BoardingStopItem

                (binding.detailView as TextView).apply {
                    text = StopNameFormatter.format(model, binding.rootLayout.context)
                }

                binding.subtitleText.apply {
                    // A null or whitespace-only subtitle hides the view, e.g. "  " gives GONE.
                    val hasSubtitle = !model.subtitle.isNullOrBlank();
                    visibility = if (hasSubtitle) View.VISIBLE else View.GONE
                    text = model.subtitle
                }
                return
            }
            else -> {
                // Variant 1 holders must receive an EndpointItem; only the name text is updated,
                // and the subtitle is left as it is.
                val (model) = item as EndpointItem

                (binding.detailView as TextView).apply {
                    text = StopNameFormatter.format(model, binding.rootLayout.context)
                }
            }
        }
    }
}
