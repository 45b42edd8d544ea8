/*
 * Holds the four text slots for the trip history filter menu, each a RowScope composable that
 * shows one localized label: booked, active, saved and completed, in that order. Because they are
 * vals on an object, each lambda is created once and the same instance is reused on every
 * recomposition.
 */
package app.ui.dispatch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import travel.ticketless.app.R

object DropdownMenuItemText {
    val firstItem: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.trip_history_filter_booked))
    }

    val secondItem: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.trip_history_filter_active))
    }

    val thirdItem: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.trip_history_filter_saved))
    }

    val fourthItem: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.trip_history_filter_completed))
    }
}
