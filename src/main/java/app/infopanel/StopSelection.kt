package app.infopanel

/**
 * What the info panel shows for a selected place (built from [PlaceData]).
 */
data class StopSelection(
    val id: String,
    val title: String,
    val icon: Any?,
    val favourite: Boolean,
    val distance: CharSequence?,
    val detailedDistance: CharSequence?,
    val enabled: Boolean,
    val description: String?
)
