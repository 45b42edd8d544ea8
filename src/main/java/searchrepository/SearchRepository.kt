package searchrepository

import app.contracts.ArrivalSettings
import app.di.modules2.LocationSource
import app.result.BasketResult
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.search_api.impl.model.SearchHistoryItemModel
import co.zenbevo.android.lib.search_api.impl.model.SearchHistoryListConverter
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.time.Clock
import java.time.ZonedDateTime
import stops.StopApi
import transit.TransitRouteSource

/**
 * The search data layer (built by co.zenbevo.android.lib.search_api.searchModuleFactory): results
 * come from the search API, favourite stations from the favourites repository, and the history of
 * picked items is kept in the GLOBAL store, newest first, each item once.
 */
class SearchRepository internal constructor(
    private val api: StopApi,
    private val settings: AppSettingsProvider,
    private val arrivalSettings: ArrivalSettings,
    private val locationSource: LocationSource,
    transitRouteSource: TransitRouteSource,
    private val clock: Clock,
) : search.SearchItemSource {
    /** The picked items, newest first; empty when none were stored. */
    fun getSearchHistory(): Single<List<SearchHistoryItemModel>> =
        Single.fromCallable { readHistory() }

    /** The favourite transit stops, in favourites order, as search items. */
    fun getFavouriteStations(): Single<List<SearchItemModel>> =
        Single.fromCallable {
            locationSource.getFavouriteTransitStops().map { SearchItemModel.TransitStop(it.stop) }
        }

    /**
     * The items matching query around mapLocation. Text shorter than the configured minimum gives
     * an empty list without asking the API; a failed call gives an ErrorState.
     */
    fun getSearchResults(
        userLocation: GPSLocationModel?,
        query: String,
        mapLocation: LocationModel,
    ): Single<BasketResult<List<SearchItemModel>>> {
        if (query.trim().length < settings.currentSettings().minSearchLength) {
            lastResults = null
            return Single.just(BasketResult.AlertsLoading(emptyList()))
        }
        return api.search(query, mapLocation.latitude, mapLocation.longitude, userLocation?.latitude, userLocation?.longitude)
            .doOnSuccess { lastResults = it.items }
            .map<BasketResult<List<SearchItemModel>>> { BasketResult.AlertsLoading(it.items) }
            .onErrorReturn { BasketResult.ErrorState(null, it) }
    }

    /** Records item as the newest history entry, dropping an older entry of the same item. */
    fun selectItem(item: SearchItemModel): Completable =
        Completable.fromAction {
            val entry = SearchHistoryItemModel(item = item, timestamp = ZonedDateTime.now(clock))
            writeHistory(listOf(entry) + readHistory().filter { it.item != item })
        }

    /** Removes every history entry of item. */
    fun deleteHistoryItem(item: SearchItemModel): Completable =
        Completable.fromAction {
            writeHistory(readHistory().filter { it.item != item })
        }

    /** The items of the last search the API answered; null before one and while the query is too short. */
    private var lastResults: List<SearchItemModel>? = null

    /** The search pages' rows (the scope binds this repository as their source): the last search's items, else the picked items, newest first. */
    override fun searchItems() = lastResults?.map { app.favourites.rows.SearchModelItem(it, null, null) }
        ?: readHistory().map { app.favourites.rows.HistoryModelItem(it, null, null) }

    /** The history page's rows: the picked items, newest first. */
    val history = object : search.SearchItemSource {
        override fun searchItems() = readHistory().map { app.favourites.rows.HistoryModelItem(it, null, null) }
    }

    private fun readHistory(): List<SearchHistoryItemModel> {
        @Suppress("UNCHECKED_CAST")
        return arrivalSettings.getStore(StoreManager.StoreType.GLOBAL)
            .get(HISTORY_KEY, SearchHistoryListConverter) as List<SearchHistoryItemModel>? ?: emptyList()
    }

    private fun writeHistory(history: List<SearchHistoryItemModel>) {
        arrivalSettings.getStore(StoreManager.StoreType.GLOBAL).put(HISTORY_KEY, history, SearchHistoryListConverter)
    }

    private companion object {
        const val HISTORY_KEY = "search_history"
    }
}
