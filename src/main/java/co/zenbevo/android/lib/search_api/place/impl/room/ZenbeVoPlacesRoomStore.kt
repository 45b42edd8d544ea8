package co.zenbevo.android.lib.search_api.place.impl.room

import androidx.room.RoomDatabase
import app.places.PlacesStoreProvider
import app.placesdb.PlacesDao
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import traffic.TrafficRepository

/**
 * The Room database of places the user keeps as favourites.
 */
internal abstract class ZenbeVoPlacesRoomStore : RoomDatabase(), PlacesStoreProvider, TrafficRepository {

    abstract fun placesRecordDao(): PlacesDao

    /** Removes these places from the store. */
    fun deletePlaces(places: List<PlaceModel>): Completable {
        val placesDao = placesRecordDao()
        val ids = places.map { it.id }
        return Completable.fromAction { placesDao.delete(ids) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    /** The stored places with these ids, again after every change to the store. */
    fun loadPlacesById(ids: List<String>): Observable<List<PlaceModel>> {
        return placesRecordDao().observeByIds(ids)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    /** The stored place with this id, again after every change to the store; nothing while it is not stored. */
    override fun getPlaceById(id: String): Observable<PlaceModel> =
        loadPlacesById(listOf(id)).concatMapIterable { it }
}
