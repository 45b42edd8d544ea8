package app.dispatch2

import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract.JourneyResultItemType

/**
 * A thick-divider row with a fixed id; equals and hashCode use only that constant, so any two
 * instances are equal and hash alike.
 */
class DividerThickItem(): JourneyResultItem2(JourneyResultItemType.DIVIDER_THICK) {
    val id = "divider_attribution"

    override fun describe(): String = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DividerThickItem) return false
        return id == other.id
    }

    override fun hashCode() = id.hashCode()

    override fun toString() = "DividerThick(id=$id)"
}
