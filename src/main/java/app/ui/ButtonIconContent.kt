package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import app.util2.AlertPriorityIcons

@Composable
fun RowScope.ButtonIconContent(filled: Boolean) {
    // filled selects fastforward_line, otherwise fastforward_line2; the icon has no content
    // description.
    val icon = AlertPriorityIcons.loadIcon(
        when (filled) {
            true -> R.drawable.fastforward_line
            false -> R.drawable.fastforward_line2
        }
    )
    Icon(
        imageVector = icon, contentDescription = null
    )
}
