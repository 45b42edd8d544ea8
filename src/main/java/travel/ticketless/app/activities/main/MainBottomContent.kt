package travel.ticketless.app.activities.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import app.map.layers.ComposeLambda

/**
 * The strip above the home screen's bottom navigation: the current alert's card (ComposeLambda 12, MainContent), whose
 * tap runs the navigator's showAlerts, the call [onAlertsClick] is; nothing while there is no alert.
 */
@Composable
fun MainBottomContent(onAlertsClick: () -> Unit) {
    ComposeLambda(12, LocalContext.current as MainActivity).invoke(currentComposer, 0)
}
