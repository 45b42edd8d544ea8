package dispatch

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import travel.ticketless.app.R

/** The labels of a past trip's More menu entries (composables.IdleState's trip menu), in the menu's order. */
object DispatchItemContent {
    val requestMap = label(R.string.trip_history_menu_map)
    val createAlert = label(R.string.trip_history_menu_alert)
    val showQrCode = label(R.string.trip_history_menu_qr_code)
    val deleteTrip = label(R.string.trip_history_menu_delete)

    private fun label(@StringRes id: Int): @Composable RowScope.() -> Unit = { Text(stringResource(id)) }
}
