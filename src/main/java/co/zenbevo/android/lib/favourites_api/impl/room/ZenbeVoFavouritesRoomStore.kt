package co.zenbevo.android.lib.favourites_api.impl.room

import androidx.room.RoomDatabase
import co.zenbevo.android.lib.favourites_api.model.FavouriteListModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteLocationModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import favourites.FavouriteLocationsStore
import favourites.FavouritesStore
import favouritesdao.FavouriteLocationDao
import favouritesdao.TransitStopDao
import favouritesentity.TransitStopDataModel
import favouritesentity.TransitStopEntity
import favouritesentity.TransitStopLocationEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * One Room database serves both the favourites and the location stores, and Koin supplies the
 * clock.
 */
internal abstract class ZenbeVoFavouritesRoomStore : RoomDatabase(), FavouritesStore, FavouriteLocationsStore, KoinComponent {

    companion object {
        const val SCHEMA_VERSION = 0
    }

    abstract fun favouriteDao(): TransitStopDao

    abstract fun locationDao(): FavouriteLocationDao

    private val clock by inject<Clock>()

    /**
     * Replaces all stored favourites with the server's list. Rows are marked as not needing sync
     * because they come from the server.
     */
    fun replaceFavourites(serverFavourites: FavouriteListModel): Completable {
        val favouriteDao = favouriteDao()
        // A favourite without an order keeps its position in the server list
        val entities = serverFavourites.favourites.mapIndexed { i, data -> data.toEntity(i) }
        // The entities are built on the calling thread. Only the DAO write runs on the io
        // scheduler, and completion is also delivered there.
        return Completable.fromCallable { favouriteDao.replace(entities) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    fun replaceLocations(locations: ArrayList<FavouriteLocationModel>): Completable {
        val locationDao = locationDao()
        val entities = locations
            .map { TransitStopLocationEntity(latitude = it.latitude, longitude = it.longitude, itemId = it.itemId) }
        return Completable.fromCallable { locationDao.replace(entities) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    /**
     * A null type means no filter, so all favourites are observed.
     */
    fun observeFavourites(filterType: FavouriteType?): Observable<List<FavouriteModel>> {
        val observable =
            if (filterType != null) favouriteDao().observeByType(filterType)
            else favouriteDao().observeAll()

        return observable
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .map { it.toFavouriteModels() }
    }

    /**
     * Timestamps are stored as epoch milliseconds and come back in UTC, so the zone they were
     * created in is not kept.
     */
    private fun List<TransitStopDataModel>.toFavouriteModels(): List<FavouriteModel> {
        return this
            .map { (data, location) ->
                return@map data.run {
                    FavouriteModel(
                        favouriteId,
                        itemId,
                        name,
                        type,
                        Instant.ofEpochMilli(createdTimestamp).atZone(ZoneOffset.UTC),
                        Instant.ofEpochMilli(modifiedTimestamp).atZone(ZoneOffset.UTC),
                        order,
                        itemType,
                        location?.toFavouriteLocationModel(),
                        deleted
                    )
                }
            }
    }

    private fun TransitStopLocationEntity.toFavouriteLocationModel(): FavouriteLocationModel {
        return FavouriteLocationModel(latitude, longitude, itemId)
    }

    /**
     * Ids are uppercased with Locale.ROOT so the result does not depend on the device language. A
     * favourite at index 3 with no order is stored with order 3.
     */
    private fun FavouriteModel.toEntity(index: Int): TransitStopEntity {
        return TransitStopEntity(
            favouriteId = this.favouriteId.uppercase(Locale.ROOT),
            itemId = this.itemId,
            name = this.name,
            type = this.type,
            createdTimestamp = this.createdTimestamp.toInstant().toEpochMilli(),
            modifiedTimestamp = this.modifiedTimestamp.toInstant().toEpochMilli(),
            order = this.order ?: index,
            itemType = this.keyLocationType,
            deleted = this.deleted,
            syncNeeded = false
        )
    }

}
