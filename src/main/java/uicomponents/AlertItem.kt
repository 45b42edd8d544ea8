/*
 * Composes a notice row: a decorative icon beside a column with the title over the subtitle. Both
 * texts come from the caller as plain strings, with fixed 16 dp padding and gap.
 */
package uicomponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** A notice row: the icon, then the title over the subtitle. */
@Composable
fun AlertItem(icon: Painter, title: String, subtitle: String) {
    // Centres the icon vertically against the two text lines, 16 dp away from them.
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no content description, screen readers announce only the two texts.
        Icon(painter = icon, contentDescription = null)
        Column {
            Text(text = title, style = MaterialTheme.typography.subtitle1)
            Text(text = subtitle, style = MaterialTheme.typography.body2)
        }
    }
}
