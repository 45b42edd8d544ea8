/*
 * Renders a fixed text button label in one of two looks, each with its own string resource,
 * palette colour and type style.
 */
package app.ui.reveal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.theme3.TicketlessColors
import app.theme3.LocalTicketlessType
import app.theme3.TicketlessType

enum class TextButtonContent {
    PRIMARY, SECONDARY;

    @Composable
    operator fun RowScope.invoke() = when (this@TextButtonContent) {
        // PRIMARY uses the palette's primary colour and the large label type; SECONDARY uses the
        // secondary colour and bodySmall.
        PRIMARY -> Text(
            stringResource(2132017543),
            color = colorResource(TicketlessColors.current.palette.primary()),
            style = LocalTicketlessType.current.labels.large
        )
        SECONDARY -> Text(
            stringResource(2132017544),
            color = colorResource(TicketlessColors.current.palette.secondary()),
            style = LocalTicketlessType.current.bodySmall
        )
    }
}
