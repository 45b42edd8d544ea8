/*
 * A thin-divider row whose id, set by the caller, is both its describe key and its only compared
 * property.
 */
package app.dispatch2

import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract.JourneyResultItemType

data class DividerDefaultItem(val id: String): JourneyResultItem2(JourneyResultItemType.DIVIDER_THIN) {
    override fun describe(): String = id

    override fun toString() = "DividerDefault(id=$id)"
}
