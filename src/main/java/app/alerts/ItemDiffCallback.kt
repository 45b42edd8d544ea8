package app.alerts

import androidx.recyclerview.widget.DiffUtil

object ItemDiffCallback : DiffUtil.ItemCallback<JourneySegmentDetailItem>() {

    /**
     * Items of different subtypes never match. Spacers of the same subtype always have equal
     * contents.
     */
    override fun areContentsTheSame(
            oldItem: JourneySegmentDetailItem,
            newItem: JourneySegmentDetailItem
    ): Boolean {

        return if (oldItem is DisruptionsDetailItem && newItem is DisruptionsDetailItem) {
            oldItem.c == newItem.c
        } else if (oldItem is SpacerDetailItem && newItem is SpacerDetailItem) {
            true
        } else if (oldItem is MobilityDetailItem && newItem is MobilityDetailItem) {
            oldItem.c == newItem.c
                    && oldItem.d == newItem.d
                    && oldItem.e == newItem.e
        } else if (oldItem is TransitDetailItem && newItem is TransitDetailItem) {
            oldItem.c == newItem.c
                    && oldItem.d == newItem.d
        } else if (oldItem is DestinationDetailItem && newItem is DestinationDetailItem) {
            oldItem.c == newItem.c
                    && oldItem.d == newItem.d
                    && oldItem.e == newItem.e
        } else
            false
    }

    /**
     * Identity is b alone, compared only between items of the same subtype.
     */
    override fun areItemsTheSame(
            oldItem: JourneySegmentDetailItem,
            newItem: JourneySegmentDetailItem
    ): Boolean {
        return if (oldItem is DisruptionsDetailItem && newItem is DisruptionsDetailItem) {
            oldItem.b == newItem.b
        } else if (oldItem is SpacerDetailItem && newItem is SpacerDetailItem) {
            oldItem.b == newItem.b
        } else if (oldItem is MobilityDetailItem && newItem is MobilityDetailItem) {
            oldItem.b == newItem.b
        } else if (oldItem is TransitDetailItem && newItem is TransitDetailItem) {
            oldItem.b == newItem.b
        } else if (oldItem is DestinationDetailItem && newItem is DestinationDetailItem) {
            oldItem.b == newItem.b
        } else
            false
    }
}
