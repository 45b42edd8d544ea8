package ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Empty space [height] tall at the top of a scrolling column (the settings list). */
@Composable
fun TopSpacer(height: Dp) {
    Spacer(Modifier.height(height))
}

/** Empty space [height] tall at the bottom of a scrolling column (the settings list). */
@Composable
fun BottomSpacer(height: Dp) {
    Spacer(Modifier.height(height))
}
