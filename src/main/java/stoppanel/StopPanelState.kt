package stoppanel

import app.alerts.ui.StopIcon
import java.time.LocalDateTime

/**
 * What the info panel shows for a selected transit stop (ActionHandler's kind 7 builds it from the
 * panel's StopData): the stop's id, icon and title, whether it is saved, the two distance labels
 * (shown and spoken; null while the user's location is unknown), the custom link and cycle hire
 * rows, whether those rows are expanded, the stop's notice, whether its alerts are shown, and the
 * chosen future schedule time (null for real time).
 */
data class StopPanelState(
    val id: String,
    val icon: StopIcon,
    val title: String,
    val isFavourite: Boolean,
    val distance: String?,
    val distanceDescription: String?,
    val showCustomLinks: Boolean,
    val items: List<Any>,
    val customLinksExpanded: Boolean,
    val notice: String?,
    val showAlerts: Boolean,
    val futureScheduleTime: LocalDateTime?,
)
