package app.infopanel

/**
 * What the info panel shows for a selected custom location of an operator (built from
 * [CustomLocationData]).
 */
data class AgencySelection(
    val id: String,
    val title: String,
    val icon: Any?,
    val saved: Boolean,
    val distance: CharSequence?,
    val distanceDescription: CharSequence?,
    val showDirections: Boolean,
    val customLinks: List<Any>,
    val customLinksExpanded: Boolean,
    val info: Any?
)
