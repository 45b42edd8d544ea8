package co.zenbevo.android.lib.favourites_api.impl.room

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.favouritesdb.SyncOperation
import co.zenbevo.android.lib.favourites_api.model.FavouriteListModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteLocationModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import favourites.FavouriteLocationsStore
import favourites.FavouritesStore
import favouritesdb.FavouriteLocationDao
import favouritesdb.FavouritesQueryCallable
import favouritesdb.TransitStopDao
import favouritesmodel.FavouriteLocationModelRoom
import favouritesmodel.FavouriteModelRoom
import favouritesmodel.FavouriteWithLocation
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * One Room database serves both the favourites and the location stores, and Koin supplies the
 * clock.
 */
internal abstract class ZenbeVoFavouritesRoomStore : RoomDatabase(), FavouritesStore, FavouriteLocationsStore, KoinComponent {

    companion object {
        const val SCHEMA_VERSION = 0

        /**
         * Timestamps are stored as epoch milliseconds and come back in UTC, so the zone they were
         * created in is not kept.
         */
        fun toFavouriteModels(rows: List<FavouriteWithLocation>): List<FavouriteModel> {
            return rows
                .map { (data, location) ->
                    return@map data.run {
                        FavouriteModel(
                            favouriteId,
                            itemId,
                            name,
                            type,
                            Instant.ofEpochMilli(createdTimestamp).atZone(ZoneOffset.UTC),
                            Instant.ofEpochMilli(modifiedTimestamp).atZone(ZoneOffset.UTC),
                            listOrder,
                            keyLocationType = keyLocationType,
                            location = location?.let { FavouriteLocationModel(it.locationId, it.latitude, it.longitude) },
                            deleted = deleted
                        )
                    }
                }
        }

        /**
         * Ids are uppercased with Locale.ROOT so the result does not depend on the device language. A
         * favourite at index 3 with no order is stored with order 3. A row from the server is stored
         * as synced; a local change is not.
         */
        fun toEntity(model: FavouriteModel, index: Int, synced: Boolean = false): FavouriteModelRoom {
            return FavouriteModelRoom(
                favouriteId = model.favouriteId.uppercase(Locale.ROOT),
                itemId = model.itemId,
                name = model.name,
                type = model.type,
                createdTimestamp = model.createdTimestamp.toInstant().toEpochMilli(),
                modifiedTimestamp = model.modifiedTimestamp.toInstant().toEpochMilli(),
                listOrder = model.order ?: index,
                keyLocationType = model.keyLocationType,
                deleted = model.deleted,
                synced = synced
            )
        }
    }

    abstract fun favouriteDao(): TransitStopDao

    abstract fun locationDao(): FavouriteLocationDao

    val clock: Lazy<Clock> = inject<Clock>()

    /** Runs the blocking reads that callers wait on. */
    val executor: Lazy<ExecutorService> = lazy { Executors.newSingleThreadExecutor() }

    /**
     * The stored favourite rows ([rows], those not marked deleted) with the deleted ones as the client sync to run: an
     * upload of them when any row, a deleted one included, has not reached the server yet, else a download. A deleted
     * favourite goes up marked deleted and stamped when it was deleted, so the server drops it too (left out, it stayed
     * in the server's answer, which is stored back). Runs the queries on the calling thread.
     */
    fun toFavouriteListModel(rows: List<FavouriteWithLocation>): SyncOperation {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Favourite WHERE synced = 0", 0)
        val pending = FavouritesQueryCallable(favouriteDao(), query, 3).call() as Int
        return SyncOperation(FavouriteListModel(items = toFavouriteModels(rows + favouriteDao().readDeleted())), pending > 0)
    }

    /**
     * Replaces all stored favourites with the server's list. Rows are marked as not needing sync
     * because they come from the server.
     */
    fun replaceFavourites(serverFavourites: FavouriteListModel): Completable {
        val favouriteDao = favouriteDao()
        // A favourite without an order keeps its position in the server list
        val entities = serverFavourites.items.mapIndexed { i, data -> toEntity(data, i, synced = true) }
        // The entities are built on the calling thread. Only the DAO write runs on the io
        // scheduler, and completion is also delivered there.
        return Completable.fromCallable { favouriteDao.replace(entities) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    fun replaceLocations(locations: ArrayList<FavouriteLocationModel>): Completable {
        val locationDao = locationDao()
        val entities = locations
            .map { FavouriteLocationModelRoom(locationId = it.locationId, latitude = it.latitude, longitude = it.longitude) }
        return Completable.fromCallable { locationDao.replace(entities) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    /** Removes these locations of location favourites from the store. */
    fun deleteLocationFavourites(locations: List<FavouriteLocationModel>): Completable {
        val locationDao = locationDao()
        val ids = locations.map { it.locationId }
        return Completable.fromAction { locationDao.delete(ids) }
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
            .map { toFavouriteModels(it) }
    }
}
