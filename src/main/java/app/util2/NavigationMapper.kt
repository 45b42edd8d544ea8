/*
 * Adapts a pair of findNext/findPrevious lookups to Android's SegmentFinder, where segments lie
 * between consecutive boundaries, and maps a saved navigation key from AppSettings to a
 * MainContract.NavigationItem.
 */
package app.util2

import android.text.SegmentFinder
import app.settings.AppSettings
import travel.ticketless.app.activities.main.MainContract

abstract class NavigationMapper : SegmentFinder() {
    override fun nextEndBoundary(position: Int): Int {
        val found = findNext(position)

        return found
    }
    abstract fun findNext(position: Int): Int

    override fun previousEndBoundary(position: Int): Int {
        val number = findPrevious(position)
        if (number == -1) return -1
        // An end counts only if some boundary precedes it to open the segment: with boundaries 0,
        // 5 and 9, previousEndBoundary(3) finds 0, nothing lies before 0, so it returns −1.
        val prev = findPrevious(number)
        if (prev == -1) return -1
        return number
    }

    override fun nextStartBoundary(position: Int): Int {
        val first = findNext(position)
        if (first == -1) return -1
        // Likewise a start needs a following boundary: nextStartBoundary(6) finds 9, nothing
        // follows 9, so −1.
        val next = findNext(first)
        if (next == -1) return -1
        return first
    }

    override fun previousStartBoundary(position: Int): Int {
        val found = findPrevious(position)
        return found
    }

    abstract fun findPrevious(position: Int): Int

    companion object {
        fun parseNavigationItem(
            settings: AppSettings
        ): MainContract.NavigationItem {
            // A missing or unknown key falls back to Travel; stored keys differ from item names,
            // e.g. "more" maps to Account.
            val savedValue = settings.navigationItemKey() ?: return MainContract.NavigationItem.Travel
            return when (savedValue) {
                "tickets" -> MainContract.NavigationItem.Tickets
                "reservations" -> MainContract.NavigationItem.Reservations
                "travel" -> MainContract.NavigationItem.Travel
                "operator" -> MainContract.NavigationItem.Agency
                "more" -> MainContract.NavigationItem.Account
                "operators" -> MainContract.NavigationItem.Agencies
                else -> MainContract.NavigationItem.Travel
            }
        }
    }
}
