package app.favourites2

import app.util2.ClockAndCurveUtils
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import io.reactivex.rxjava3.functions.Function

class FavouriteStopMapper(
    val favouritesStore: FavouritesMigration,
) : Function<Pair<FavouriteItem, TransitStopModel>, Any> {
    /**
     * The code comes from the stop model, not the legacy item. The nickname wins over the stop
     * name when present. The creation time is taken now from the store's clock, and the call asks
     * for the favourite to be written.
     */
    override fun apply(t: Pair<FavouriteItem, TransitStopModel>): Any {
        val (favouriteItem, transitStopModel) = t
        return favouritesStore
            .favouritesManager
            .updateFavourite(
                FavouriteItemModel.TransitStop(
                    favourite =
                        FavouriteModel(
                            itemId = transitStopModel.primaryCode,
                            type = FavouriteType.TRANSIT_STOP,
                            name = favouriteItem.nickname ?: transitStopModel.name,
                            createdTimestamp = ClockAndCurveUtils.zonedDateTimeNow(favouritesStore.clock),
                            order = favouriteItem.displayOrder,
                        ),
                    stop = transitStopModel,
                ),
                isExisting = true,
            )
    }
}
