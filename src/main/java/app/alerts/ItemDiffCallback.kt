/*
 * Tells RecyclerView's diffing how to compare JourneySegmentDetailItem rows. areItemsTheSame pairs
 * rows by id, and for paired rows areContentsTheSame decides whether a rebind is needed by
 * comparing the fields that each subtype checks. Both methods test five subtypes pairwise. A pair
 * of different subtypes, or a subtype not listed, never counts as the same, so such rows are
 * removed and inserted rather than updated.
 */
package app.alerts

import androidx.recyclerview.widget.DiffUtil

object ItemDiffCallback : DiffUtil.ItemCallback<JourneySegmentDetailItem>() {

    override fun areContentsTheSame(
            oldItem: JourneySegmentDetailItem,
            newItem: JourneySegmentDetailItem
    ): Boolean {

        // Spacers always count as unchanged. Mobility rows also compare isFirst, which transit
        // rows do not, so a change only in a transit row's isFirst triggers no rebind.
        return if (oldItem is DisruptionsDetailItem && newItem is DisruptionsDetailItem) {
            oldItem.items == newItem.items
        } else if (oldItem is SpacerDetailItem && newItem is SpacerDetailItem) {
            true
        } else if (oldItem is MobilityDetailItem && newItem is MobilityDetailItem) {
            oldItem.segmentModel == newItem.segmentModel
                    && oldItem.isFirst == newItem.isFirst
                    && oldItem.previousSegmentColour == newItem.previousSegmentColour
        } else if (oldItem is TransitDetailItem && newItem is TransitDetailItem) {
            oldItem.segmentModel == newItem.segmentModel
                    && oldItem.previousSegmentColour == newItem.previousSegmentColour
        } else if (oldItem is DestinationDetailItem && newItem is DestinationDetailItem) {
            oldItem.arrivalTime == newItem.arrivalTime
                    && oldItem.destination == newItem.destination
                    && oldItem.previousSegmentColour == newItem.previousSegmentColour
        } else
            false
    }

    override fun areItemsTheSame(
            oldItem: JourneySegmentDetailItem,
            newItem: JourneySegmentDetailItem
    ): Boolean {
        // Ids are compared only within the same subtype, so equal ids on different subtypes never
        // match.
        return if (oldItem is DisruptionsDetailItem && newItem is DisruptionsDetailItem) {
            oldItem.id == newItem.id
        } else if (oldItem is SpacerDetailItem && newItem is SpacerDetailItem) {
            oldItem.id == newItem.id
        } else if (oldItem is MobilityDetailItem && newItem is MobilityDetailItem) {
            oldItem.id == newItem.id
        } else if (oldItem is TransitDetailItem && newItem is TransitDetailItem) {
            oldItem.id == newItem.id
        } else if (oldItem is DestinationDetailItem && newItem is DestinationDetailItem) {
            oldItem.id == newItem.id
        } else
            false
    }
}
