/*
 * Tells the list's diffing which rows are the same stop call, matched by stop id. It also decides
 * whether a matched row must be redrawn by comparing the live flag, name, expected time and passed
 * state.
 */
package app.stopcalls

import androidx.recyclerview.widget.DiffUtil
import travel.ticketless.app.activities.stopCalls.StopCallsContract

object StopCallItemComparator : DiffUtil.ItemCallback<StopCallsContract.StopCallItem>() {
    override fun areItemsTheSame(oldItem: StopCallsContract.StopCallItem, newItem: StopCallsContract.StopCallItem) = oldItem.stopCall.stopId == newItem.stopCall.stopId
    override fun areContentsTheSame(oldItem: StopCallsContract.StopCallItem, newItem: StopCallsContract.StopCallItem): Boolean {
        val old = oldItem.stopCall
        val new = newItem.stopCall
        // A change to any stop call field not compared here leaves the row as it was drawn.
        return old.isRti == new.isRti &&
                old.stopName == new.stopName &&
                old.expected == new.expected &&
                oldItem.isPassed == newItem.isPassed
    }
}
