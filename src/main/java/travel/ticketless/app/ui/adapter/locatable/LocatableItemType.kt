package travel.ticketless.app.ui.adapter.locatable

/**
 * The kind of a row in the search and favourites list. The ordinal is the adapter's view type
 * (SearchResultsAdapter.onCreateViewHolder), so the order of the entries is kept.
 */
enum class LocatableItemType {
    GROUP_HEADING,
    DIVIDER_100,
    VEHICLE,
    HISTORY_MODEL,
    SEARCH_MODEL,
    FAVOURITE_MODEL,
    TRANSIT_STOP,
    /** A plain place row (view type 7); no item class of this tree uses it. */
    PLACE,
    /** A heading built as a place row (view type 8); no item class of this tree uses it. */
    PLACE_HEADING,
    ROUTE,
    EDIT_SAVED_PLACES_BUTTON,
    KEY_LOCATIONS_BUTTONS,
    NO_SAVED_PLACES,
}
