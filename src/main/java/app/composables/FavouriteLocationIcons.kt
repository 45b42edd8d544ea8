package app.composables

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable

/**
 * The icons of a favourite location row's two buttons (FavouriteLocationRow): the primary action
 * deletes the favourite, the secondary one edits it (app.util2.FavouriteItemCard passes onDelete,
 * then onEdit).
 */
object FavouriteLocationIcons {
    val primaryAction: @Composable () -> Unit = { Icon(Icons.Filled.Delete, contentDescription = null) }

    val secondaryAction: @Composable () -> Unit = { Icon(Icons.Filled.Edit, contentDescription = null) }
}
