/*
 * Links favourites to the stores that hold what each one points at: transit stops, places, custom
 * locations and saved locations. Deletes sort the favourites by kind and run one delete per store
 * at once through Completable.merge. Loading filters favourites by type and runs one query per
 * non-empty type, splitting stop codes into chunks of 999. It then zips the four lists, and a type
 * with no favourites gives an empty list without any query. Each store field must be the concrete
 * Room store the methods cast it to, or the cast throws ClassCastException.
 */
package app.favourites

import app.alerts.ui.SettingsComposables
import app.agencies.query.CustomLocationRepository
import favourites.FavouritesStore
import app.favouritesapi.FavouritesSyncApi
import services.LocationService
import app.mapping.TransitResultMapper
import app.places.PlacesStoreProvider
import app.results.StoreResultFunction
import sqlite.QueryPool as RoomQueries
import roomrx.RxQueries as RoomObservables
import app.rx.CallableSingleSource
import transitstore.StopDatabase
import stopquery.StopQueryDao
import app.transit.db.DaoQueryCallable
import app.transit.db.StopListMapper
import app.transit2.StopQueryCallable as TransitStopQueryCallable

import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.favourites_api.impl.room.ZenbeVoFavouritesRoomStore
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteLocationModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteType
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.search_api.place.impl.room.ZenbeVoPlacesRoomStore
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import favouritesmodel.FavouriteLocationModelRoom

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers

import java.time.Clock

/**
 * Sync favourites API.
 */
class FavouritesSync(
    val cache: StopQueryDao,
    val transitStore: StopDatabase,
    val placesStore: PlacesStoreProvider,
    val favouritesStore: FavouritesStore,
    val locationStore: LocationService,
    val clock: Clock
) : FavouritesSyncApi {

    var syncing = false

    /**
     * Each favourite adds every non-null stop, place and location it carries, so one favourite
     * with several lands in several lists, and duplicates pass through as they are.
     */
    override fun deleteFavourites(favourites: List<FavouriteModel>): Completable {
        val stops = mutableListOf<TransitStopModel>()
        val places = mutableListOf<PlaceModel>()
        val locations = mutableListOf<FavouriteLocationModel>()

        for (favourite in favourites) {
            favourite.transitStop?.run(stops::add)
            favourite.place?.run(places::add)
            favourite.location?.run(locations::add)
        }

        val deleteStops = (transitStore as ZenbeVoTransitRoomStore).deleteStops(
            TransitStopListModel(stops)
        )
        val deletePlaces = (placesStore as ZenbeVoPlacesRoomStore).deletePlaces(
            places
        )
        val deleteLocations = (favouritesStore as ZenbeVoFavouritesRoomStore).deleteLocationFavourites(
            locations
        )
        // merge subscribes to all three deletes together and completes only when every one has;
        // the first error ends the whole Completable with that error.
        return Completable.merge(
            listOf(
                deleteStops,
                deletePlaces,
                deleteLocations
            )
        )
    }

    override fun deleteFavouriteItems(favourites: List<FavouriteItemModel>): Completable {
        // as? with mapNotNull keeps only items of one subclass; e.g. two stops and one place give
        // a two-stop list here and a one-place list below.
        val stops = favourites.mapNotNull { it as? FavouriteItemModel.TransitStop }
        val deleteStops = (transitStore as ZenbeVoTransitRoomStore).deleteStops(
            TransitStopListModel(stops.map { it.stop })
        )

        val places = favourites.mapNotNull { it as? FavouriteItemModel.Place }
        val deletePlaces = (placesStore as ZenbeVoPlacesRoomStore).deletePlaces(places.map { it.place })

        // A location item whose favourite has no location is dropped by the mapNotNull below
        // instead of failing.
        val locations = favourites.mapNotNull { it as? FavouriteItemModel.Location }
        val deleteLocations = (favouritesStore as ZenbeVoFavouritesRoomStore)
            .deleteLocationFavourites(locations.mapNotNull { it.favourite.location })
        return Completable.merge(
            listOf(
                deleteStops,
                deletePlaces,
                deleteLocations
            )
        )
    }

    /**
     * Stores the details a saved favourite needs beside its row (a place favourite's place in the places store, a location
     * favourite's location, whose id is the favourite's itemId, which the favourites' reads join on), has the stored
     * favourites read again, then loads the favourites as [loadFavourites] does.
     */
    fun loadDetails(favourites: List<FavouriteItemModel>): Completable {
        // The location rows are built at call time but are written only after the place insert has
        // finished.
        val dao = (favouritesStore as ZenbeVoFavouritesRoomStore).locationDao()
        val locations = favourites.mapNotNull { (it as? FavouriteItemModel.Location)?.favourite?.location }
            .map { FavouriteLocationModelRoom(it.locationId, it.latitude, it.longitude) }
        // The order matters: places first, then locations in one Room transaction, then the table
        // notification, so readers woken by it see both writes. subscribeOn moves these three
        // steps onto the IO scheduler. loadFavourites is called now, but its Single is subscribed
        // only after the writes, and ignoreElement drops its list.
        return Completable.fromAction { (placesStore as ZenbeVoPlacesRoomStore).placesRecordDao().insert(favourites.mapNotNull { (it as? FavouriteItemModel.Place)?.place }) }
            .andThen(Completable.fromAction { dao.database.runInTransaction(Runnable { dao.insertAdapter.insert(locations) }) })
            // the favourites' readers read again: a place is stored in another database, after its favourite's row
            .andThen(Completable.fromAction { dao.database.invalidationTracker.notifyObserversByTableNames("Favourite") })
            .subscribeOn(Schedulers.io())
            .andThen(loadFavourites(favourites.map { it.favourite }).ignoreElement())
    }

    /**
     * The favourites in their list order (those without an order last), leaving out each custom-location favourite
     * whose custom location is not among [locations].
     */
    fun orderedFavourites(favourites: List<FavouriteModel>, locations: List<AgencyCustomLocationModel>): List<FavouriteModel> {
        // A set gives constant-time membership checks. A custom-location favourite whose itemId is
        // missing is dropped, and every other type is kept. E.g. orders 2, null, 1 come out as 1,
        // 2, null, and the stable sort keeps equal orders in input order.
        val locationIds = locations.map { it.id }.toSet()
        return favourites
            .filter { it.type != FavouriteType.CUSTOM_LOCATION || it.itemId in locationIds }
            .sortedWith(compareBy(nullsLast()) { it.order })
    }

    /**
     * Loads the stored stops, places, custom locations and locations behind the given
     * favourites and zips the four results into one.
     */
    override fun loadFavourites(favourites: List<FavouriteModel>): Single<List<FavouriteItemModel>> {
        // takeIf turns an empty selection into null so that no query is built, and the elvis
        // branch then yields an empty list.
        val stopIds = favourites
            .filterTo(mutableListOf()) { it.type == FavouriteType.TRANSIT_STOP }
            .takeIf { it.isNotEmpty() }
        val transitStops = stopIds
            ?.let { fav ->
                val store = transitStore as ZenbeVoTransitRoomStore
                // One Room query per chunk of stop codes
                val stopQueries = fav.map { it.itemId }.chunked(999)
                    .map { ids: List<String> ->
                        val dao = store.stopDao()
                        // Each chunk holds at most 999 codes; e.g. 2,100 stop favourites give
                        // chunks of 999, 999 and 102, and each chunk becomes its own query.
                        val builder = StringBuilder()
                        builder.append("SELECT * FROM TransitStop WHERE primaryCode in (")
                        val size = ids.size
                        SettingsComposables.appendPlaceholders(size, builder)
                        val sql = builder.append(")").toString()
                        // The query is acquired for size arguments and bound at indices 1 to size,
                        // so the SQL must carry exactly that many parameters, with the n-th code
                        // filling the n-th.
                        val query = RoomQueries.acquire(size, sql)
                        var index = 1
                        for (id in ids) {
                            query.bindString(index, id)
                            index++
                        }
                        // Each chunk becomes a Single that runs the callable over the stop DAO,
                        // and its result is mapped with the transit store.
                        Single.create(CallableSingleSource(9, TransitStopQueryCallable(dao, query, 1)))
                            .map(TransitResultMapper(26, store))
                    }
                // flatMapSingle subscribes to every chunk query and toList waits for all of them.
                // Results arrive in completion order, not chunk order, before the combined stops
                // are matched to fav and handed with this instance to the loader.
                Flowable.fromIterable(stopQueries)
                    .flatMapSingle(Functions.identity())
                    .toList()
                    .map(StopListMapper)
                    .map(TransitStopFavouritesMapper(fav))
                    .flatMap(TransitStopFavouritesLoader(fav, this))
            }
            ?: Single.just(emptyList<FavouriteItemModel>())
        val placeIds = favourites
            .filterTo(mutableListOf()) { it.type == FavouriteType.PLACE }
            .takeIf { it.isNotEmpty() }
        // firstOrError takes the first emitted place list and then ends the subscription; it fails
        // if the source completes without emitting.
        val places = placeIds
            ?.let { fav ->
                (placesStore as ZenbeVoPlacesRoomStore).loadPlacesById(fav.map { it.itemId })
                    .firstOrError()
                    .map(PlaceFavouritesMapper(fav))
            }
            ?: Single.just(emptyList())
        val customLocationIds = favourites
            .filterTo(mutableListOf()) { it.type == FavouriteType.CUSTOM_LOCATION }
            .takeIf { it.isNotEmpty() }
        // The custom-location ids are copied into a new ArrayList before the lookup, and only the
        // first emitted result is used.
        val customLocations = customLocationIds
            ?.let { customLocations ->
                (locationStore as CustomLocationRepository).observeCustomLocations(ArrayList(customLocations.map { it.itemId }))
                    .firstOrError()
                    .map(CustomLocationFavouritesMapper(customLocations))
            }
            ?: Single.just(emptyList())
        val locationIds = favourites
            .filterTo(mutableListOf()) { it.type == FavouriteType.LOCATION }
            .takeIf { it.isNotEmpty() }
        val locations = locationIds
            ?.let { fav ->
                val ids = fav.map { it.itemId }
                // This builds the same IN query as for stops, but without chunking, so all
                // location ids go into one statement.
                val store = favouritesStore as ZenbeVoFavouritesRoomStore
                val dao = store.locationDao()
                val builder = StringBuilder()
                builder.append("SELECT * FROM FavouriteLocation WHERE locationId IN (")
                val size = ids.size
                SettingsComposables.appendPlaceholders(size, builder)
                val sql = builder.append(")").toString()
                val query = RoomQueries.acquire(size, sql)
                var index = 1
                for (id in ids) {
                    query.bindString(index, id)
                    index++
                }
                val tables = arrayOf("FavouriteLocation")
                // The observable is tied to the FavouriteLocation table, and firstOrError below
                // keeps only its first result.
                val observable = RoomObservables.createObservable(
                    dao.database,
                    false,
                    tables,
                    DaoQueryCallable(dao, 7, query)
                )
                // Both the subscription and the downstream mapping run on the IO scheduler.
                val scheduler = Schedulers.io()
                observable.subscribeOn(scheduler).observeOn(scheduler).map(StoreResultFunction(12, store))
                    .firstOrError()
                    .map(LocationFavouritesMapper(fav))
            }
            ?: Single.just(emptyList())
        // zip waits for all four Singles and passes their lists to the zipper in the order stops,
        // places, custom locations, locations; an error from any one fails the whole load.
        return Single.zip(
            transitStops,
            places,
            customLocations,
            locations,
            FavouritesZipper
        )
    }
}
