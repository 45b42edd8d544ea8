package travel.ticketless.app.ui.icons

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import travel.ticketless.app.R

/**
 * How full a vehicle is, with the icon, tint and label that show it. Widgets store the level by
 * its ordinal, so the order of the entries is kept.
 */
enum class TicketlessOccupancyLevel(
    @DrawableRes val iconRes: Int,
    @ColorRes val tintRes: Int,
    @StringRes val labelRes: Int,
) {
    Low(R.drawable.ic_occupancy_low, R.color.occupancy_low, R.string.occupancy_low),
    Medium(R.drawable.ic_occupancy_medium, R.color.occupancy_medium, R.string.occupancy_medium),
    High(R.drawable.ic_occupancy_high, R.color.occupancy_high, R.string.occupancy_high);

    @get:DrawableRes
    val icon: Int get() = iconRes

    @get:ColorRes
    val color: Int get() = tintRes

    @get:StringRes
    val label: Int get() = labelRes

    companion object {
        /** The levels indexed by ordinal, for reading back a stored ordinal. */
        @JvmField
        val byOrdinal: Array<TicketlessOccupancyLevel> = entries.toTypedArray()
    }
}
