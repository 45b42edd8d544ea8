/*
 * Adds spacing around RecyclerView items laid out in one direction: spacing between neighbours,
 * edge margins at the list's ends and cross margins along its sides.
 */
package ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    val spacing: Int,
    val edgeSpacing: Int,
    val crossSpacing: Int,
    val orientation: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == RecyclerView.HORIZONTAL) {
            // Horizontal example with 3 items, spacing 8 and edgeSpacing 16: item 0 gets left 16
            // and right 8, item 1 gets left 0 and right 8, and item 2 gets left 0 and right 16. A
            // single item is both first and last, so it gets 16 on both sides.
            outRect.left = if (parent.getChildAdapterPosition(view) == 0) {
                edgeSpacing
            } else {
                0
            }
            outRect.right = if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                edgeSpacing
            } else {
                spacing
            }
            outRect.top = crossSpacing
            outRect.bottom = crossSpacing
        } else {
            // Vertically, the list's ends use crossSpacing, while edgeSpacing pads the left and
            // right of every item.
            outRect.top = if (parent.getChildAdapterPosition(view) == 0) {
                crossSpacing
            } else {
                0
            }
            outRect.bottom = if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                crossSpacing
            } else {
                spacing
            }
            outRect.left = edgeSpacing
            outRect.right = edgeSpacing
        }
    }
}
