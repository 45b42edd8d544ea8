package app.transit.db

import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import io.reactivex.rxjava3.functions.Function

/**
 * Joins the stops of the chunked stop queries (app.favourites.FavouritesSync) into one list.
 */
object StopListMapper : Function<List<Any>, List<TransitStopModel>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(chunks: List<Any>): List<TransitStopModel> = chunks.flatMap { it as List<TransitStopModel> }
}
