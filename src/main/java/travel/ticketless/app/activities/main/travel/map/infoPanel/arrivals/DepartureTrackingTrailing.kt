package travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import travel.ticketless.app.R

/**
 * The trailing mark of an arrival row that is being tracked (the row shows it only while its
 * arrival is monitored): the live arrivals icon, full strength while the arrival has a real-time
 * prediction ([live]) and dimmed while it runs on the timetable. The row's content description
 * already says "Tracking", so the icon adds none. [showDisruptions] is the adapter's flag the rows
 * pass along; the mark looks the same either way.
 */
@Composable
fun DepartureTrackingTrailing(live: Boolean, showDisruptions: Boolean) {
    Icon(
        painter = painterResource(R.drawable.ic_live_arrivals_notification),
        contentDescription = null,
        tint = LocalContentColor.current.copy(alpha = if (live) 1f else 0.38f),
    )
}
