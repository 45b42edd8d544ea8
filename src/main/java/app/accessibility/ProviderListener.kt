package app.accessibility

import android.view.View

/** The accessibility "dismiss" action on a swipe-dismissable view; true when the view was dismissed. */
interface ProviderListener {
    fun dismissSwipe(child: View): Boolean
}
