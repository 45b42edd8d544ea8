package customlocations

import android.content.Context
import app.settings.AppSettingsProvider
import app.ticketinfo.ProviderLambda
import app.util2.TicketlessPrefs
import io.reactivex.rxjava3.subjects.BehaviorSubject
import travel.ticketless.app.usecase.customLocationFilters.CustomLocationCategory
import travel.ticketless.app.usecase.customLocationFilters.CustomLocationFiltersUseCase

/**
 * The map's custom location filters. The categories are read once, on first use, from the client
 * config and the bundled category list (ProviderLambda case 2); a category is shown when its id is
 * in the CUSTOM_LOCATION_FILTERS preference set (every one until it is stored), and filtersSubject carries the latest filters.
 */
class CustomLocationFiltersUseCaseImpl(
    val context: Context,
    val settingsProvider: AppSettingsProvider,
) : CustomLocationFiltersUseCase {

    @Suppress("UNCHECKED_CAST")
    val categories: Lazy<List<CustomLocationCategory>> =
        lazy(ProviderLambda(2, this) as () -> List<CustomLocationCategory>)

    val filtersSubject: BehaviorSubject<List<CustomLocationFiltersUseCase.Filter>> =
        BehaviorSubject.createDefault(currentFilters())

    fun currentFilters(): List<CustomLocationFiltersUseCase.Filter> {
        // A missing key (nothing switched yet) shows every category.
        val enabled = TicketlessPrefs.getPreferences(context).getStringSet("CUSTOM_LOCATION_FILTERS", null)
            ?: return categories.value.map { CustomLocationFiltersUseCase.Filter(it, true) }
        return categories.value.map { CustomLocationFiltersUseCase.Filter(it, it.id in enabled) }
    }
}
