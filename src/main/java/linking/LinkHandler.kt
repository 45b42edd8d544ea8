package linking

import android.view.View

/**
 * Handles a click on a link in rendered text: [link] is the link's target.
 */
interface LinkHandler {
    fun onLinkClick(view: View, link: String)
}
