package app.favourites.manage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.theme3.AppThemeLocals

/**
 * A key-location row of the manage list (view type 1), drawn with Compose: its title and, when
 * present, its subtitle; tapping it asks to edit the location.
 */
class KeyLocationViewHolder(val adapter: ManageFavouritesAdapter, view: ComposeView) : ManageFavouritesViewHolder(view) {

    override fun bind(item: ListItem) {
        val keyLocation = (item as KeyLocation).item
        (itemView as ComposeView).setContent {
            AppThemeLocals.AppTheme {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable { adapter.eventSubject.onNext(Edit(keyLocation)) }
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    Text(keyLocation.title)
                    if (keyLocation.subtitle.isNotEmpty()) Text(keyLocation.subtitle)
                }
            }
        }
    }
}
