/*
 * Composable row content for a text button, showing one string resource as its label in the
 * theme's secondary material color and h6 semibold style.
 */
package app.compose.lambdas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.theme3.AppThemeLocals
import app.util2.StringResources

val TextButtonContent: @Composable RowScope.() -> Unit = {
    val label = StringResources.getString(currentComposer, 2132017544)
    Text(
        color = AppThemeLocals.LocalColors.current.material.secondary,
        style = AppThemeLocals.LocalTypography.current.h6SemiBold,
        text = label,
    )
}
