/*
 * One-shot layout listener that, on its first layout callback, reads the view's visible on-screen
 * rectangle, shifts it by the fragment's window inset when insets are known, and opens the
 * accessibility dialog at those bounds with the place name and id.
 */
package app.core2

import android.graphics.Rect
import android.view.View
import app.util2.showAccessibilityDialog
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.origin.SelectOriginFragment

class OriginLayoutListener(
    val fragment: SelectOriginFragment,
    val placeName: String?,
    val placeId: String?,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, L: Int, T: Int, R: Int, B: Int, OL: Int, OT: Int, OR: Int, OB: Int) {
        // Unregistering first makes each registration fire once only.
        v.removeOnLayoutChangeListener(this)

        val bounds = Rect()
        v.getGlobalVisibleRect(bounds)

        // Move the bounds down by the top window inset (inset type mask 7)
        fragment.windowInsets?.let { binding ->
            bounds.offsetTo(bounds.left, bounds.top + binding.getInsets(7).top)
        }

        showAccessibilityDialog(bounds, fragment.requireActivity(), placeName, placeId)
    }
}
