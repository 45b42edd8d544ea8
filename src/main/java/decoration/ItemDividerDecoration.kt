package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Draws [divider] below every row but the last, [insetDp] dp in from both sides of the list. */
class ItemDividerDecoration(context: Context, private val divider: Drawable?, insetDp: Int) : RecyclerView.ItemDecoration() {
    private val inset = (insetDp * context.resources.displayMetrics.density).toInt()

    // The row keeps the divider's height free below it, so the divider never covers a row.
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (divider != null && hasDividerBelow(parent.getChildAdapterPosition(view), state)) {
            outRect.bottom = divider.intrinsicHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDividerBelow(parent.getChildAdapterPosition(child), state)) continue
            val top = child.bottom + child.translationY.toInt()
            divider.setBounds(parent.paddingLeft + inset, top, parent.width - parent.paddingRight - inset, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }

    private fun hasDividerBelow(position: Int, state: RecyclerView.State) =
        position != RecyclerView.NO_POSITION && position < state.itemCount - 1
}
