package productlist.nav

/**
 * Actions from the product list's empty and error views.
 */
sealed class StateActions {
    /** The retry button of the error view. */
    object EmptyState : StateActions() {
        override fun toString(): String = "Retry"
    }

    /** The clear-filters button shown when the selected filters match no product. */
    object FavouritesSyncContext : StateActions() {
        override fun toString(): String = "ClearFilters"
    }
}
