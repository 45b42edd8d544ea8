/*
 * A themed button with two forms, chosen by useContentDescription: a 40 dp high pill-shaped Button
 * with an icon and text, or a 48 dp FloatingActionButton with the icon alone. Both forms take the
 * theme's surface color as background and its secondary color for content, and both merge their
 * children's semantics into one node.
 */
package app.alerts.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose.ui.TextButtonContent
import app.theme3.AppThemeLocals

@Composable
fun IconTextButtonContent(
    modifier: Modifier = Modifier,
    icon: Painter,
    text: String,
    contentDescription: String? = null,
    useContentDescription: Boolean = true,
    wrapContent: Boolean = false,
    onClick: () -> Unit
) {
    // When this is false, text and wrapContent go unused and no text is drawn.
    if (useContentDescription) {
        Button(
            onClick = onClick,
            modifier = modifier
                .height(40.dp)
                .semantics(mergeDescendants = true) {
                    // A null description leaves the property unset rather than empty, so the
                    // merged semantics of the children still apply.
                    contentDescription?.let { this.contentDescription = it }
                },
            elevation = ButtonDefaults.elevation(defaultElevation = 6.dp),
            shape = RoundedCornerShape(40.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppThemeLocals.LocalColors.current.material.surface,
                contentColor = AppThemeLocals.LocalColors.current.material.secondary
            ),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
        ) {
            // TextButtonContent returns a function of the row scope, and it is called here with
            // the Button's own RowScope.
            TextButtonContent(wrapContent, icon, text)(this)
        }
    } else {
        // Icon-only variant.
        FloatingActionButton(
            onClick = onClick,
            modifier = modifier
                .size(48.dp)
                .semantics(mergeDescendants = true) {
                    // Same rule as the Button: a description is set only when one is given.
                    contentDescription?.let { this.contentDescription = it }
                },
            backgroundColor = AppThemeLocals.LocalColors.current.material.surface,
            contentColor = AppThemeLocals.LocalColors.current.material.secondary,
            elevation = FloatingActionButtonDefaults.elevation(
                defaultElevation = 6.dp,
                pressedElevation = 12.dp,
                hoveredElevation = 8.dp,
                focusedElevation = 8.dp
            )
        ) { ButtonIcon(icon) }
    }
}

// The icon alone, as the floating button's content; unlabelled, as in TextButtonContent, since the
// button's semantics carry the description.
@Composable
private fun ButtonIcon(icon: Painter) {
    // A fixed 24 dp icon centred in the 48 dp button.
    Icon(painter = icon, contentDescription = null, modifier = Modifier.size(24.dp))
}
