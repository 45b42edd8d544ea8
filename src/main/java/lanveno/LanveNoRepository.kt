package lanveno

import app.contracts.ArrivalSettings
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.search_api.impl.model.SearchHistoryItemModel
import co.zenbevo.android.lib.search_api.impl.model.SearchHistoryListConverter
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import io.reactivex.rxjava3.core.Observable
import java.time.ZonedDateTime
import java.util.Optional

/**
 * The journey planner's scoped repository in the main activity scope (app.di3.ModuleLambda): the places of the
 * journeys planned, newest first, each once, at most the settings' maxRecentJourneys, kept in the GLOBAL store.
 */
class LanveNoRepository(
    private val arrivalSettings: ArrivalSettings,
    private val settings: AppSettingsProvider,
) : tickets.TicketStore {
    private val store get() = arrivalSettings.getStore(StoreManager.StoreType.GLOBAL)

    /** The stored places (a list of SearchHistoryItemModel), empty when none are; again after each change. */
    fun history(): Observable<Optional<Any>> = store.observe(HISTORY_KEY, SearchHistoryListConverter)

    /** Records item as the newest place, dropping an older entry of the same item. */
    fun add(item: SearchItemModel) {
        @Suppress("UNCHECKED_CAST")
        val stored = store.get(HISTORY_KEY, SearchHistoryListConverter) as List<SearchHistoryItemModel>? ?: emptyList()
        val entries = listOf(SearchHistoryItemModel(item, ZonedDateTime.now())) + stored.filter { it.item != item }
        store.put(HISTORY_KEY, entries.take(settings.currentSettings().maxRecentJourneys.toInt()), SearchHistoryListConverter)
    }

    private companion object {
        const val HISTORY_KEY = "journey_history"
    }
}
