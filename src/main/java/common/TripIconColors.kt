package common

import app.util2.ThemeColors2
import co.zenbevo.android.lib.trips.models.PassengerTripIconModel
import co.zenbevo.android.lib.ui.color.CompositeColor

/**
 * The tint of a trip's icon as day and night colors, or null when its day tint is missing or not a color code
 * (the trip history rows then tint with the theme's icon colour).
 */
fun PassengerTripIconModel.iconColors(): CompositeColor.Colors? {
    val day = tintColorHexCode?.let { ThemeColors2.parseColorOrNull(it) } ?: return null
    return CompositeColor.Colors(day, tintColorDarkHexCode?.let { ThemeColors2.parseColorOrNull(it) })
}
