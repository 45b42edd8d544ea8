package rx.view

import android.view.View

/** One change of a view's value (a toggle of a check box): the view, to read its value from. */
data class ViewValueEvent<T : View>(val view: T)
