package app.util2

import android.content.Context
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel

/**
 * The second line of a place row: the place's region (or its description when it has none), then
 * the extra label (a distance or an agency name); missing parts are left out with their comma.
 */
fun buildPlaceLabel(place: PlaceModel, context: Context, agencyName: String?): String =
    listOfNotNull(place.region ?: place.description, agencyName).joinToString(", ")
