package app.config.settings

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import travel.ticketless.app.R

/**
 * Runs the action of the arrival row's popup menu item picked: tracking the arrival
 * ([primaryAction], the item PopupMenuClickListener shows on the rows), following its vehicle's
 * next stop ([secondaryAction], the item it shows only in the empty state) or showing its stops
 * ([tertiaryAction]). Other items are not handled.
 */
class PopupMenuActionListener(
    val primaryAction: () -> Any?,
    val secondaryAction: () -> Any?,
    val tertiaryAction: () -> Any?,
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_do_not_show_banner -> primaryAction()
            R.id.menu_watch -> secondaryAction()
            R.id.menu_stop_calls -> tertiaryAction()
            else -> return false
        }
        return true
    }
}
