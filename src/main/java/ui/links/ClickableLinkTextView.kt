/*
 * A text view that forwards taps on ClickableSpan links to the span. Unless text selection is on,
 * it consumes only touches that land on a link, so other touches go to the parent.
 */
package ui.links

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP

import androidx.appcompat.widget.AppCompatTextView

class ClickableLinkTextView(
        context: Context,
        set: AttributeSet?
) : AppCompatTextView(context, set) {

    private var textSelectable: Boolean = false

    // Unless the text is selectable, only touches on a ClickableSpan are consumed
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.performClick()
        if (this.textSelectable) {
            return super.onTouchEvent(event)
        }

        if (event.action == ACTION_UP || event.action == ACTION_DOWN) {
            // Maps the touch to text-layout coordinates by removing padding and adding scroll. A
            // touch at x 120 with left padding 16 and scrollX 0 gives 104.
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= totalPaddingLeft
            y -= totalPaddingTop
            x += scrollX
            y += scrollY

            val layout = this.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            // The text must be a Spannable. The zero-width range finds every ClickableSpan
            // covering the touched offset.
            val clickableLinks = (this.text as Spannable).getSpans(off, off, ClickableSpan::class.java)
            if (clickableLinks.isNotEmpty()) {
                // ACTION_DOWN is consumed too, so the later ACTION_UP reaches this view, but only
                // ACTION_UP fires the first link.
                if (event.action == ACTION_UP) {
                    clickableLinks[0].onClick(this)
                }
                return true
            }

        }

        return false
    }

    override fun setTextIsSelectable(selectable: Boolean) {
        super.setTextIsSelectable(selectable)
        this.textSelectable = selectable
    }
}
