package app.spans

import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * The [index]th link of a text: drawn in [color], underlined when [underline], and passing the
 * link's text to [action] when tapped.
 */
class LinkClickSpan(
    private val color: Int,
    val index: Int,
    private val action: (String?) -> Unit,
    private val underline: Boolean,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val text = (widget as? TextView)?.text as? Spanned
        action(text?.let { it.subSequence(it.getSpanStart(this), it.getSpanEnd(this)).toString() })
    }

    override fun updateDrawState(paint: TextPaint) {
        paint.color = color
        paint.isUnderlineText = underline
    }
}
