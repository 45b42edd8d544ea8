/*
 * Holds one leg of a journey: its times, start and end nodes, mode, distance and polyline, plus
 * optional colour, label, summary, custom links and calling points. Disruptions come as a full
 * list and a separate nullable displayDisruption; equality compares all fourteen fields.
 */
package app.alerts

import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyDisruptionModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModeModel
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkModel
import co.zenbevo.android.lib.ui.color.CompositeColor
import java.time.ZonedDateTime

data class JourneySegment(
    val arrivalTime: ZonedDateTime,
    val departureTime: ZonedDateTime,
    val start: JourneyNodeModel,
    val end: JourneyNodeModel,
    val mode: JourneyModeModel,
    val color: CompositeColor.Colors?,
    val label: String?,
    val distance: Double,
    val polyline: String,
    val summary: String?,
    val disruptions: List<JourneyDisruptionModel>,
    val displayDisruption: JourneyDisruptionModel?,
    val customLinks: List<CustomLinkModel>?,
    val callingPoints: List<JourneyNodeModel>?
)
