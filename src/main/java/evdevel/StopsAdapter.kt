/*
 * Backs a RecyclerView of stops along a route. Each item's StopItemType maps to an integer view
 * type, and onCreateViewHolder turns that into a StopViewHolder, one of two EndpointViewHolder
 * variants, or an EmptyViewHolder. onBindViewHolder passes each holder its item plus a START,
 * MIDDLE or END position. Holders call back into setSelected for styling and read items, while
 * stop clicks flow out through clickSubject.
 */
package evdevel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.StopPickerBinding
import io.reactivex.rxjava3.subjects.PublishSubject
import app.settings.AppSettingsProvider
import travel.ticketless.app.R
import travel.ticketless.app.activities.reserve.stops.EvdeVelAdapter
import travel.ticketless.app.activities.reserve.stops.EvdeVelAdapter.StopItemType
import app.util2.ImageLoadingUtils

/**
 * Stops for selecting a segment of the service's route.
 */
class StopsAdapter(
    val clickListener: AppSettingsProvider,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StopsAdapter2 {

    /**
     * Receives the ReservableStopModel of each clicked StopViewHolder; as a PublishSubject, it
     * delivers only clicks made after a subscriber attaches.
     */
    val clickSubject: PublishSubject<Any> = PublishSubject.create()

    /**
     * Row order here is display order; StopViewHolder also scans this list for any
     * BoardingStopItem when choosing the subtitle of an unavailable stop.
     */
    internal val items = arrayListOf<StopListItem>()

    override fun getItemCount() = items.size

    /**
     * These integers must match the branches of onCreateViewHolder; changing one side alone hands
     * a holder the wrong item type, and its cast then throws in bind.
     */
    override fun getItemViewType(position: Int): Int = when(items[position].getItemType()) {
        StopItemType.SPACER -> 3
        StopItemType.END -> 2
        StopItemType.STOP -> 0
        StopItemType.BOARDING_STOP -> 1
    }

    /**
     * Every row type inflates reserve_stop_item except SPACER, which uses its own layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.reserve_stop_item, parent, false)
                StopViewHolder(adapter = this, view = view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.reserve_stop_item, parent, false)
                // EndpointViewHolder variant 0 is the start row and variant 1 the end row.
                EndpointViewHolder(adapter = this, view, 0)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.reserve_stop_item, parent, false)
                EndpointViewHolder(adapter = this, view, viewType = 1)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558596, parent, false)
                EmptyViewHolder(view = view)
            }
            else -> error("View type $viewType is not supported!")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseStopViewHolder).bind(items[position], when(position) {
            0 -> EvdeVelAdapter.StopSegmentType.START
            items.size - 1 -> EvdeVelAdapter.StopSegmentType.END
            else -> EvdeVelAdapter.StopSegmentType.MIDDLE
        })
    }

    /**
     * Applies the selected or unselected look to a row: a white or ui_content tint on the three
     * images, an icon shown only when selected, and normal or disabled text colors.
     */
    internal fun setSelected(binding: StopPickerBinding, selected: Boolean) {
        val backgroundId = if (selected) {
            R.color.white
        } else {
            R.color.ui_content
        }
        binding.rootLayout.apply {
            val color = context.getColor(backgroundId)
            ImageLoadingUtils.setTintColor(binding.closeView as ImageView, color)
            ImageLoadingUtils.setTintColor(binding.contentView as ImageView, color)
            ImageLoadingUtils.setTintColor(binding.actionView as ImageView, color)

            binding.iconView.visibility = if (selected) {
                View.VISIBLE
            } else {
                View.GONE
            }

            val textColorId = if (selected) {
                R.color.text_primary
            } else {
                R.color.text_primary_disabled
            }
            (binding.detailView as TextView).setTextColor(
                context.getColor(textColorId))

            binding.subtitleText.setTextColor(
                context.getColor(
                    if (selected) {
                        R.color.text_secondary
                    } else {
                        R.color.text_primary_disabled
                    }
                )
            )

            // An unselected row's root layout also stops taking clicks and focus.
            isClickable = selected
            isFocusable = selected
        }
    }

    private companion object
}
