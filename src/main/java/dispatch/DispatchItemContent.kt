package dispatch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import travel.ticketless.app.R

/** The labels of a past trip's More menu entries (composables.IdleState's trip menu), in the menu's order. */
object DispatchItemContent {
    val requestMap: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.trip_history_menu_map))
    }

    val createAlert: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.trip_history_menu_alert))
    }

    val showQrCode: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.trip_history_menu_qr_code))
    }

    val deleteTrip: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.trip_history_menu_delete))
    }
}
