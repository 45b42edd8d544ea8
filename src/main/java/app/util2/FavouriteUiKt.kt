/*
 * Wraps a favourite item's ticket section in an alert card with the theme's small shape, at least
 * 80dp tall, full width and 16dp side padding.
 */
package app.util2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.composables.TicketSectionContent
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel

@Composable
fun FavouriteItemCard(modifier: Modifier = Modifier, model: FavouriteItemModel?, onDelete: () -> Unit, onEdit: () -> Unit) {
    AlertCard(modifier
        .heightIn(min = 80.dp)
        .fillMaxWidth()
        .padding(horizontal = 16.dp),
        MaterialTheme.shapes.small) {
        // model may be null and is passed on unchanged, together with both callbacks.
        TicketSectionContent(model, onDelete, onEdit)
    }
}
