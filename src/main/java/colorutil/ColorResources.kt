package colorutil

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/** The colour of a colour resource (a palette entry such as textPrimary), as composables draw it. */
@Composable
fun resolveColor(@ColorRes color: Int): Color = colorResource(color)
