/*
 * Shows the custom links in a dropdown opened by a three-dot button. One remembered flag holds
 * whether the menu is open: the button sets it, and a dismissal or a pick clears it.
 */
package customlinks

import androidx.compose.foundation.layout.Box
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import app.compose.ui.CustomLinkItem

/**
 * An overflow button that opens the custom links as a menu; nothing shows when there are no links.
 * [provideLinkOnClick] runs when the menu opens, [onViewItem] with the link picked.
 */
@Composable
fun AppOverflowMenu(items: List<CustomLinkItem>, provideLinkOnClick: () -> Unit, onViewItem: (CustomLinkItem) -> Unit) {
    // Returning before remember drops the flag while the list is empty, so the menu starts closed
    // when links come back.
    if (items.isEmpty()) return
    var expanded by remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { provideLinkOnClick(); expanded = true }) {
            Icon(Icons.Filled.MoreVert, contentDescription = null)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            items.forEach { item ->
                DropdownMenuItem(onClick = { expanded = false; onViewItem(item) }) {
                    // The icon has no description because the label beside it names the entry.
                    Icon(painterResource(item.icon), contentDescription = null)
                    Text(item.label)
                }
            }
        }
    }
}
