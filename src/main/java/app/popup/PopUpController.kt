package app.popup

import android.view.View
import android.widget.PopupWindow

/** Shows [view] as the content of [popup]. */
class PopUpController(private val popup: PopupWindow, private val view: View) {
    fun setPopUpView() {
        popup.contentView = view
    }
}
