/*
 * Shows an overflow popup menu anchored to the tapped view. It inflates the compact or detail menu
 * resource, adjusts two items from adapter state and constructor flags, and routes item clicks to
 * the three supplied actions through PopupMenuActionListener. The menu is rebuilt on every click,
 * so item states reflect the adapter at that moment.
 */
package app.agencyinfo.transforms

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import app.config.settings.PopupMenuActionListener

class PopupMenuClickListener(
    val compact: Boolean,
    val viewModel: ArrivalsAdapter,
    val stopId: String?,
    val allowAction: Boolean,
    val primaryAction: () -> Any?,
    val secondaryAction: () -> Any?,
    val tertiaryAction: () -> Any?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val themedContext = ContextThemeWrapper(view.context, R.style.Theme_Token_PopupMenu_Overflow)
        val popupMenu = PopupMenu(themedContext, view)
        val menuInflater = popupMenu.menuInflater
        menuInflater.inflate(if (compact) R.menu.menu_route else R.menu.menu_route_detail, popupMenu.menu)

        // The safe call skips items missing from whichever resource was inflated.
        popupMenu.menu.findItem(R.id.menu_do_not_show_banner)?.apply {
            isVisible = viewModel.showDisruptions
            isEnabled = stopId != null
        }

        popupMenu.menu.findItem(R.id.menu_watch)?.apply {
            isVisible = viewModel.shouldShowEmptyState()
            isEnabled = allowAction
        }

        // Forces icons to show in the popup.
        popupMenu.setForceShowIcon(true)

        popupMenu.setOnMenuItemClickListener(
            PopupMenuActionListener(
                primaryAction = primaryAction,
                secondaryAction = secondaryAction,
                tertiaryAction = tertiaryAction,
            ),
        )

        popupMenu.show()
    }
}
