package ui

import androidx.annotation.StringRes
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** A screen's confirming action (the location picker's "set home" / "set work"): a button labelled [stringRes]. */
@Composable
fun ConfirmButton(
    modifier: Modifier,
    colors: ButtonColors,
    @StringRes stringRes: Int,
    enabled: Boolean,
    onClicked: () -> Unit,
) {
    Button(onClick = onClicked, modifier = modifier, enabled = enabled, colors = colors) {
        Text(text = stringResource(stringRes))
    }
}

/** The colours of a primary action: the theme's primary colour with its content colour. */
@Composable
fun primaryButtonColors(): ButtonColors = ButtonDefaults.buttonColors()
