/*
 * A full-width switch row for the map layers sheet: icon, title and switch. The caller owns the
 * checked state and gets each flip back through the callback.
 */
package ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** The map layers sheet's switch rows. */
object MapLayerToggles {
    /** A row with the layer's icon, its title and a switch. */
    @Composable
    fun toggle(painter: Painter, title: String, checked: Boolean, onCheckedChange: (Boolean) -> Any?) {
        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(painter = painter, contentDescription = null)
            // Weight 1 gives the title whatever width the icon and switch leave, which pushes the
            // switch to the row's end.
            Text(title, Modifier.weight(1f).padding(horizontal = 16.dp))
            // Wrapped so the callback's result is dropped, since Switch expects a Unit-returning
            // lambda.
            Switch(checked = checked, onCheckedChange = { onCheckedChange(it) })
        }
    }
}
