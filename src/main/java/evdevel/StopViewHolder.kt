/*
 * Binds a stop row from a StopItem and turns clicks on the row into emissions of that stop's model
 * on the adapter's clickSubject. bind records the model first, then picks icons from the row's
 * segment position. It then formats the name and chooses the subtitle. Last, it applies selected
 * or unselected styling according to the stop's availability.
 */
package evdevel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.StopPickerBinding
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.reserve.stops.EvdeVelAdapter
import app.util2.StopNameFormatter
import app.util2.throttleFirstClicks

/**
 * Outlet layout for all stops except start & end
 */
internal class StopViewHolder(
    private val adapter: StopsAdapter,
    view: View,
) : BaseStopViewHolder(view) {

    private val binding = StopPickerBinding.bind(view)

    /**
     * Set on every bind and read when a click is emitted; a click before the first bind would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var stopModel: ReservableStopModel
        private set

    init {
        // This setting holds only until bind, where setSelected shows or hides the icon by
        // availability.
        binding.iconView.visibility = View.VISIBLE

        // Subscribed once per holder; the model is read at click time, so a recycled holder emits
        // the stop it is currently bound to.
        view.throttleFirstClicks(adapter.clickListener)
            .map { stopModel }
            .subscribe(adapter.clickSubject)
    }

    override fun bind(item: StopListItem, type: EvdeVelAdapter.StopSegmentType) {
        val (model) = item as StopItem
        stopModel = model

        // The segment type comes from the row's position in the adapter: START for the first row,
        // END for the last and MIDDLE otherwise.
        when (type) {
            EvdeVelAdapter.StopSegmentType.MIDDLE -> {
                binding.closeView.visibility = View.VISIBLE
                (binding.contentView as ImageView).setImageResource(R.drawable.ic_checkpoint)
                binding.actionView.visibility = View.VISIBLE
            }
            EvdeVelAdapter.StopSegmentType.END -> {
                binding.closeView.visibility = View.VISIBLE
                (binding.contentView as ImageView).setImageResource(R.drawable.ic_part_start)
                binding.actionView.visibility = View.GONE
            }
            EvdeVelAdapter.StopSegmentType.START -> {
                binding.closeView.visibility = View.GONE
                (binding.contentView as ImageView).setImageResource(R.drawable.ic_part_end)
                binding.actionView.visibility = View.VISIBLE
            }
        }

        (binding.detailView as TextView).apply {
            text = StopNameFormatter.format(model, context = binding.rootLayout.context)
        }

        binding.subtitleText.apply {
            // When isAvailable is false the hint depends on the whole list: the board-stop text if
            // any BoardingStopItem exists, otherwise the start subtitle.
            val status = if (model.isAvailable) {
                model.subtitle
            } else {
                context.getString(if (adapter.items.any { it is BoardingStopItem }) {
                    R.string.stops_board_stop
                } else {
                    R.string.reserve_stops_start_subtitle
                })
            }
            // A null or blank status hides the subtitle, e.g. an available stop with no subtitle.
            visibility = if (!status.isNullOrBlank()) View.VISIBLE else View.GONE
            text = status
        }

        // Availability drives both style and clickability: an unavailable stop gets disabled
        // colors and a root layout that takes no clicks.
        adapter.setSelected(binding, model.isAvailable)
    }
}
