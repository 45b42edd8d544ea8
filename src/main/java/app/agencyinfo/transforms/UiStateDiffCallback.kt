/*
 * Tells DiffUtil how list rows changed. Identity rests on itemId alone, and content equality
 * compares a chosen set of fields for each concrete item type. Any pair of differing or unlisted
 * types is reported as changed content.
 */
package app.agencyinfo.transforms

import androidx.recyclerview.widget.DiffUtil

object UiStateDiffCallback : DiffUtil.ItemCallback<ArrivalItem>() {

    /**
     * Equal ids mark the same row even when the item type differs; areContentsTheSame then returns
     * false, so such a row is rebound.
     */
    override fun areItemsTheSame(oldItem: ArrivalItem, newItem: ArrivalItem): Boolean {
        return oldItem.itemId == newItem.itemId
    }

    override fun areContentsTheSame(oldItem: ArrivalItem, newItem: ArrivalItem): Boolean {
        // Only the listed properties count, so a property left out here can change without the row
        // being rebound.
        return if (oldItem is ArrivalRowItem && newItem is ArrivalRowItem) {
            oldItem.routeToken == newItem.routeToken &&
            oldItem.routeTextColor == newItem.routeTextColor &&
            oldItem.predictedOccupancyLevel == newItem.predictedOccupancyLevel &&
            oldItem.position == newItem.position &&
            oldItem.destination == newItem.destination &&
            oldItem.scheduledTime == newItem.scheduledTime &&
            oldItem.realTime == newItem.realTime &&
                oldItem.supportsVehiclePositions == newItem.supportsVehiclePositions &&
            oldItem.watching == newItem.watching
        } else if (oldItem is StopSummaryItem && newItem is StopSummaryItem) {
            // Summary rows compare their index range, count, title and expanded state.
            oldItem.endIndex == newItem.endIndex &&
            oldItem.startIndex == newItem.startIndex &&
            oldItem.count == newItem.count &&
                    oldItem.title == newItem.title &&
                    oldItem.expanded == newItem.expanded
        } else if (oldItem is HeaderItem && newItem is HeaderItem) {
            oldItem.text == newItem.text
        } else if (oldItem is DisruptionItem && newItem is DisruptionItem) {
            // Only displayDisruption is compared, through its equals.
            oldItem.displayDisruption == newItem.displayDisruption
        } else if (oldItem is Arrival && newItem is Arrival) {
            oldItem.destination == newItem.destination &&
            oldItem.amenities == newItem.amenities &&
            oldItem.predictedOccupancyLevel == newItem.predictedOccupancyLevel &&
            oldItem.scheduledTime == newItem.scheduledTime &&
            oldItem.realTime == newItem.realTime &&
            oldItem.routeName == newItem.routeName &&
                    oldItem.routeColor == newItem.routeColor &&
            oldItem.additionalArrivals == newItem.additionalArrivals &&
            oldItem.watching == newItem.watching
        } else if (oldItem is GroupedArrivalItem && newItem is GroupedArrivalItem) {
            oldItem.destination == newItem.destination &&
            oldItem.routeName == newItem.routeName &&
            oldItem.routeColor == newItem.routeColor &&
            oldItem.routeTextColor == newItem.routeTextColor &&
            oldItem.realTime == newItem.realTime &&
            oldItem.additionalArrivals == newItem.additionalArrivals &&
            oldItem.amenities == newItem.amenities &&
            oldItem.predictedOccupancyLevel == newItem.predictedOccupancyLevel &&
            oldItem.watching == newItem.watching
        } else if (oldItem is LoadingItem && newItem is LoadingItem) {
            oldItem.text == newItem.text
        } else if (oldItem is DividerItem && newItem is DividerItem) {
            // Compares both fields that bind() reads for dividers.
            oldItem.large == newItem.large &&
            oldItem.marginTopPixelSize == newItem.marginTopPixelSize
        } else if (oldItem is TimeWindowItem && newItem is TimeWindowItem) {
            oldItem.icon == newItem.icon &&
            oldItem.message == newItem.message
        } else {
            // MessageItem and any other unlisted pairing end up here.
            false
        }
    }
}
