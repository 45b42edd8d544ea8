/*
 * Renders a stored composable lambda in one of three ways chosen by mode: centred in a full-width
 * box, invoked directly, or wrapped in the app theme. The themed branch builds a second instance
 * with mode 1 and invokes it.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme3.AppThemeLocals

class SwitchableContent(
    val content: ComposableLambda,
    val mode: Int
) {

    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                // Content inside a full-width box, kept clear of the trailing 72dp
                Box(modifier = Modifier.fillMaxWidth().padding(end = 72.dp), contentAlignment = Alignment.Center) {
                    // The box scope is passed as the lambda's receiver, so the content can use
                    // box-scoped modifiers.
                    content.invoke(this, currentComposer, 6)
                }
            }
            1 -> {
                content.invoke(currentComposer, 0)
            }
            else -> {
                // Content wrapped in the app theme
                AppThemeLocals.AppTheme {
                    // Mode 1 reuses the direct branch, so every mode other than 0 or 1 renders the
                    // same content inside AppTheme.
                    SwitchableContent(content, 1)()
                }
            }
        }
    }
}
