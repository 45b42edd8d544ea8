package app.ui.support

import app.map.QueryAreaModel
import app.settings.AppSettings
import app.util2.StringFormats
import travel.ticketless.app.ui.googleMap.model.MapQueryArea

object MapQueryAreaMapper {
    @JvmStatic
    fun MapQueryArea.toQueryAreaModel(config: AppSettings): QueryAreaModel {
        val threshold = StringFormats.getSecondValue(config)
        return QueryAreaModel(
            minLatitude = minLatitude,
            maxLatitude = maxLatitude,
            minLongitude = minLongitude,
            maxLongitude = maxLongitude,
            zoomHeuristicSatisfied = (zoomLevel >= threshold)
        )
    }
}
