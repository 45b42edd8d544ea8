package theme

import app.theme3.AppThemeLocals

/** The app palette in force, as the travel token type rows read it (palette.textPrimary). */
val LocalAppColors = AppThemeLocals.LocalColors

/** The app typography in force (body). */
val LocalAppTypography = AppThemeLocals.LocalTypography
