package app.infopanel

/**
 * What the info panel shows for a selected transit stop (built from [StopData]): its header, the
 * custom links and the arrivals' time.
 */
data class PlaceSelection(
    val id: String,
    val icon: Any?,
    val title: String,
    val saved: Boolean,
    val distance: CharSequence?,
    val distanceDescription: CharSequence?,
    val customLinksVisible: Boolean,
    val items: List<Any>,
    val customLinksExpanded: Boolean,
    val notice: Any?,
    val showAlerts: Boolean,
    val updatedAt: Any?
)
