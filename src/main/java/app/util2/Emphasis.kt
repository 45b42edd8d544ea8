package app.util2

import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** This colour at Material's high-emphasis content alpha (titles, primary text). */
@Composable
fun Color.highEmphasis(): Color = copy(alpha = ContentAlpha.high)

/** This colour at Material's medium-emphasis content alpha (descriptions, secondary text). */
@Composable
fun Color.mediumEmphasis(): Color = copy(alpha = ContentAlpha.medium)
