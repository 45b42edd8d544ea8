package app.ui.buttons

import androidx.compose.ui.graphics.Color

/** The colours a ticket button's label takes: [contentColor] while enabled, [disabledContentColor] while not. */
class TicketButtonColors(val contentColor: Color, val disabledContentColor: Color)
