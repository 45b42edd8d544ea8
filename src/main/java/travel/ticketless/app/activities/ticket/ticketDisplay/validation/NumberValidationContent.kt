package travel.ticketless.app.activities.ticket.ticketDisplay.validation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.fragment.app.findFragment
import app.tickets2.NumberCode
import app.tickets2.TicketValidationViewModel
import app.ui.reveal.ResultObserver

/**
 * The number validation page: the ticket's validation number (the number the view model's visual
 * validation computes for it, TicketFlowFunction 1's ordinal 6) large, with the validation's time
 * left under it. Both come from the activity's view model the hosting [NumberValidationFragment]
 * shares; a number that can't be had is told of in the page's error dialog (ResultObserver kind 9).
 */
@Composable
fun NumberValidationContent() {
    val fragment = LocalView.current.findFragment<BaseValidationFragment>()
    val viewModel = fragment.viewModel() as TicketValidationViewModel
    val number by viewModel.resultState.observeAsState()
    LaunchedEffect(number) { ResultObserver(9, fragment).invoke(number) }
    val duration by viewModel.durationState.observeAsState()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = (number?.data as NumberCode?)?.numberString.orEmpty(), fontSize = 48.sp, fontWeight = FontWeight.Bold)
        duration?.let { Text(text = it, fontSize = 20.sp) }
    }
}
