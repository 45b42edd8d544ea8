package travel.ticketless.app.activities.main

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import travel.ticketless.app.R

/** The strip above the home screen's bottom navigation: the way into the service alerts. */
@Composable
fun MainBottomContent(onAlertsClick: () -> Unit) {
    TextButton(onClick = onAlertsClick, modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.alerts))
    }
}
