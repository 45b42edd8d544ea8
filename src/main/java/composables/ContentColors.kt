package composables

import androidx.compose.material.Colors
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The content colour in effect where it is read. */
@Composable
fun Colors.contentColor(): Color = LocalContentColor.current
