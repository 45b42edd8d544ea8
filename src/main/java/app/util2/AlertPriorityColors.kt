/*
 * Picks an alert's resources by priority through three when expressions over the same cases;
 * labelRes and backgroundColor derive from descriptionRes and colorRes instead of keeping their
 * own mappings.
 */
package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import co.zenbevo.android.lib.alerts.models.AlertPriority
import travel.ticketless.app.R

/**
 * Colour, icon and label of an alert by its priority. A missing priority counts as Low.
 */
object AlertPriorityColors {

    @JvmStatic
    fun colorRes(priority: AlertPriority?): Int = when (priority) {
        AlertPriority.High -> R.color.message_severity_3
        AlertPriority.Medium -> R.color.message_severity_2
        // Null joins the Low branch; with no else, a new priority value must be added to each when
        // here.
        AlertPriority.Low, null -> R.color.message_severity_1
    }

    @JvmStatic
    fun iconRes(priority: AlertPriority?): Int = when (priority) {
        AlertPriority.High -> R.drawable.ic_warning_red
        AlertPriority.Medium -> R.drawable.warning_yellow
        AlertPriority.Low, null -> R.drawable.ic_info_circle_custom
    }

    @JvmStatic
    fun descriptionRes(priority: AlertPriority?): Int = when (priority) {
        AlertPriority.High -> R.string.alert_priority_high
        AlertPriority.Medium -> R.string.alert_priority_medium
        AlertPriority.Low, null -> R.string.alert_priority_low
    }

    /**
     * Returns the same string as descriptionRes.
     */
    fun labelRes(priority: AlertPriority?): Int = descriptionRes(priority)

    /**
     * Composable because colorResource resolves the id through the composition's resources.
     */
    @Composable
    fun backgroundColor(priority: AlertPriority?): Color = colorResource(colorRes(priority))

    /** Content on the priority background is white. */
    fun contentColor(priority: AlertPriority?): Color = Color.White
}
