package travel.ticketless.app.usecase.customLocationFilters

import kotlinx.serialization.Serializable

/**
 * The map's filters for custom location categories: which categories are shown. The enabled
 * category ids are saved under CUSTOM_LOCATION_FILTERS.
 */
interface CustomLocationFiltersUseCase {
    /** One category's toggle: shown when enabled. */
    data class Filter(val category: Category, val enabled: Boolean)

    /**
     * A custom location category: its id, the icon shown beside its toggle, and the name of the
     * string resource that titles it.
     */
    @Serializable
    data class Category(val id: String, val iconUrl: String?, val titleResName: String)
}
