package app.theme3

import androidx.compose.runtime.ProvidableCompositionLocal

/** The current theme's typography, under the name the screens use. */
val LocalTicketlessType: ProvidableCompositionLocal<TicketlessType>
    get() = AppThemeLocals.LocalTypography
