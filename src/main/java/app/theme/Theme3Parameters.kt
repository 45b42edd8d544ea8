package app.theme

import material.ColorScheme
import material.Shapes
import material.Typography

/**
 * Holds the three theme parts, any of which may be null.
 */
data class Theme3Parameters(
    val colorScheme: ColorScheme?,
    val typography: Typography?,
    val shapes: Shapes?,
)
