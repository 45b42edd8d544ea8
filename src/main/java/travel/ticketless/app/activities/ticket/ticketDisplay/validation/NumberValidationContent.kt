package travel.ticketless.app.activities.ticket.ticketDisplay.validation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.fragment.app.findFragment
import app.tickets2.TicketValidationViewModel

/**
 * The number validation page: the ticket's validation number (its validation payload) large,
 * with the validation's time left under it. Both come from the activity's view model the hosting
 * [NumberValidationFragment] shares.
 */
@Composable
fun NumberValidationContent() {
    val fragment = LocalView.current.findFragment<BaseValidationFragment>()
    val viewModel = fragment.viewModel() as TicketValidationViewModel
    val ticket by viewModel.visibilityState.observeAsState()
    val duration by viewModel.durationState.observeAsState()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = ticket?.data?.validationPayload.orEmpty(), fontSize = 48.sp, fontWeight = FontWeight.Bold)
        duration?.let { Text(text = it, fontSize = 20.sp) }
    }
}
