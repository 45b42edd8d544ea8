package zn

import app.alerts.ui.formatDistance
import app.alerts.ui.observeHybridDistanceUnits
import app.preferences.Preferences
import distance.DistanceContext
import journey.FormatterProvider

/**
 * The distance formatter the journey planner is handed as [FormatterProvider]
 * (app.routeinformation.internal.ConfigLambda 27), built from the app's [DistanceContext] and the
 * user's unit preferences (travel.ticketless.app.SingleDefinition17): a distance in metres written
 * in hybrid units when the user chose them, else in the locale's units.
 */
class DistanceFormatter(
    val distanceContext: DistanceContext,
    val unitSettings: Preferences,
) : FormatterProvider {

    override fun format(distance: Float): String =
        distanceContext.formatDistance(distance, unitSettings.observeHybridDistanceUnits().blockingFirst())
}
