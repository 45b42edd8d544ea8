package travel.ticketless.app.activities.main.travel.lanveNo.panel.results.modeFilters

import androidx.annotation.DrawableRes
import travel.ticketless.app.R

/**
 * A transport mode the journey planner can leave out of its results. [key] is how the remote
 * config names it; [mode] is the transport group the planner's request names (SkedgoJourneyPlanService).
 */
enum class JourneyModeFilter(val key: String, val mode: String, @DrawableRes val icon: Int) {
    Bus("bus", "Bus", R.drawable.ic_mode_bus),
    Rail("rail", "Train", R.drawable.ic_mode_rail),
    Subway("subway", "Subway", R.drawable.ic_mode_subway),
    Tram("tram", "Tram", R.drawable.ic_mode_tram),
    Ferry("ferry", "Ferry", R.drawable.ic_mode_ferry),
    CableCar("cable_car", "CableCar", R.drawable.ic_mode_cable_car);

    companion object {
        val all: List<JourneyModeFilter> = entries

        /** Used when the remote config names no filters. */
        val defaultFilters: List<JourneyModeFilter> = listOf(Bus, Rail, Subway, Tram)
    }
}
