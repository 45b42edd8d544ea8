package Lk

import androidx.fragment.app.Fragment
import app.infopanel.ListItem
import java.time.LocalDateTime
import kotlin.reflect.KClass

/**
 * What the info panel's header shows for the selected stop, place or location
 * (InfoPanelContentFragment.showPanelHeader reads it from the view model's panel state).
 */
data class PanelHeaderData(
    /** Whether the panel header is shown at all. */
    val showingInfoPanel: Boolean,
    /** The style the stop icon is drawn in; null shows no icon. */
    val stopIconStyle: Any?,
    val selectedStopName: CharSequence?,
    /** The distance label; null hides it. */
    val stopDistance: CharSequence?,
    val stopDistanceContentDescription: CharSequence?,
    val enableDirections: Boolean,
    /** Whether the selection is one of the user's saved favourites. */
    val saved: Boolean,
    /** The custom links row's buttons (app.ui.adapters.CustomLinkAdapter). */
    val customLinks: List<ListItem>,
    /** Tagged onto the routes list for analytics. */
    val analyticsName: String?,
    /** Whether the custom links list is shown expanded. */
    val expandCustomLinks: Boolean,
    /** Whether the future schedule (travel in time) button is shown. */
    val enableTravelInTime: Boolean,
    /** The chosen travel time; null means real time. */
    val selectedTravelDateTime: LocalDateTime?,
    /** The content fragment shown under the header, or null for none. */
    val defaultIcon: KClass<out Fragment>?,
)
