package app.search

import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel

/** A picked search result the main screen records in the search history: a place, a stop or a custom location. */
sealed class SearchResult {
    data class Place(val place: PlaceModel) : SearchResult()

    data class Stop(val stop: TransitStopModel) : SearchResult()

    data class CustomLocation(val location: AgencyCustomLocationModel) : SearchResult()
}
