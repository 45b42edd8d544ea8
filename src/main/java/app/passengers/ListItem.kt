package app.passengers

import app.passengers.PassengerAdapter.PassengerItemType

/**
 * A row of the passenger list: a passenger or a divider.
 */
sealed class ListItem(val kind: PassengerItemType)

object DividerItem : ListItem(PassengerItemType.DIVIDER) {
    override fun toString(): String = "Divider"
}
