/*
 * Tells the list diff whether an old and a new result entry are the same entry and whether its
 * shown contents changed, so only changed rows are rebound. Both checks first require the two
 * entries to be the same subclass. Any pair of different subclasses counts as different, so the
 * row is removed and reinserted rather than updated in place.
 */
package app.dispatch2

import androidx.recyclerview.widget.DiffUtil

object JourneyItemDiffCallback : DiffUtil.ItemCallback<JourneyResultItem2>() {

    /**
     * Journey rows compare only departure time, arrival time and the segment list, so a change
     * elsewhere in the model leaves the row unbound.
     */
    override fun areContentsTheSame(oldItem: JourneyResultItem2, newItem: JourneyResultItem2) = when {
        oldItem is JourneyResultItem && newItem is JourneyResultItem -> with(oldItem) {
            model.departureTime == newItem.model.departureTime
                    && model.arrivalTime == newItem.model.arrivalTime
                    && model.segments == newItem.model.segments
        }
        // Dividers and the loading row hold no compared content, so two of the same kind always
        // count as unchanged.
        oldItem is DividerDefaultItem && newItem is DividerDefaultItem -> true
        oldItem is DividerThickItem && newItem is DividerThickItem -> true
        oldItem is AttributionItem && newItem is AttributionItem ->
            oldItem.text == newItem.text
        oldItem is LoadingItem && newItem is LoadingItem -> true
        else -> false
    }

    override fun areItemsTheSame(oldItem: JourneyResultItem2, newItem: JourneyResultItem2) = when {
        oldItem is JourneyResultItem && newItem is JourneyResultItem -> oldItem.id == newItem.id
        oldItem is DividerDefaultItem && newItem is DividerDefaultItem -> oldItem.id == newItem.id
        oldItem is DividerThickItem && newItem is DividerThickItem -> oldItem.id == newItem.id
        oldItem is AttributionItem && newItem is AttributionItem -> oldItem.id == newItem.id
        oldItem is LoadingItem && newItem is LoadingItem -> oldItem.id == newItem.id
        else -> false
    }
}
