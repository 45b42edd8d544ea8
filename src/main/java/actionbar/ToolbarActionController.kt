package actionbar

import android.view.Menu
import android.view.Window
import androidx.appcompat.widget.Toolbar

/** Fills [toolbar]'s menu from the window [callback] (as an action bar does), see TaskRunner kind 26. */
class ToolbarActionController(val toolbar: Toolbar, val callback: Window.Callback) {
    fun obtainMenu(): Menu = toolbar.menu
}
