/*
 * Turns a map's visible area into two query models, copying its four bounds and marking whether
 * the zoom level reaches a threshold taken from the settings.
 */
package app.ui.support

import app.map.QueryAreaModel
import app.settings.AppSettings
import app.util2.StringFormats
import stopquery.MapBounds
import util.minimumStopsZoom
import travel.ticketless.app.ui.googleMap.model.MapQueryArea

object MapQueryAreaMapper {
    @JvmStatic
    fun MapQueryArea.toQueryAreaModel(config: AppSettings): QueryAreaModel {
        // The flag holds at or above the threshold: with a threshold of 14, zoom 14 gives true and
        // zoom 13 gives false.
        val threshold = StringFormats.getSecondValue(config)
        return QueryAreaModel(
            minLatitude = minLatitude,
            maxLatitude = maxLatitude,
            minLongitude = minLongitude,
            maxLongitude = maxLongitude,
            zoomHeuristicSatisfied = (zoomLevel >= threshold)
        )
    }

    /** The stops query of this area: every density of stop once zoomed in to the stop markers' zoom. */
    @JvmStatic
    fun toStopQuery(area: MapQueryArea, config: AppSettings): MapBounds = MapBounds(
        area.minLatitude,
        area.maxLatitude,
        area.minLongitude,
        area.maxLongitude,
        area.zoomLevel >= minimumStopsZoom(config)
    )
}
