package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import errors.ErrorInfo

/** A screen with nothing to show: the picture, the title, the message and the screen's actions below. */
@Composable
fun EmptyStateView(painter: Painter, title: String, message: String, actions: @Composable () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Image(painter = painter, contentDescription = null)
        Text(text = title, style = MaterialTheme.typography.h6, textAlign = TextAlign.Center)
        Text(text = message, style = MaterialTheme.typography.body2, textAlign = TextAlign.Center)
        actions()
    }
}

/**
 * A mapped error: its icon, title when set, and message; the retry button shows only when the error
 * names a button text. A null state shows nothing.
 */
@Composable
fun ErrorView(state: ErrorInfo?, onRetry: () -> Unit) {
    if (state == null) return
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Image(painter = painterResource(state.iconId), contentDescription = null)
        state.titleId?.let {
            Text(text = stringResource(it), style = MaterialTheme.typography.h6, textAlign = TextAlign.Center)
        }
        Text(text = stringResource(state.bodyId), style = MaterialTheme.typography.body2, textAlign = TextAlign.Center)
        state.buttonId?.let {
            OutlinedButton(onClick = onRetry) { Text(text = stringResource(it)) }
        }
    }
}

/** Colours of a flat button: the outlined button's, on the surface with the primary text colour. */
@Composable
fun flatButtonColors(): ButtonColors = ButtonDefaults.outlinedButtonColors()
