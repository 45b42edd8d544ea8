package app.runnables

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import travel.ticketless.app.ui.views.ProductView

/**
 * Work posted to a view's queue after a layout pass, picked by [kind]. Kind 29 (the product card's
 * description, app.agency.DelayedLayoutListener) shows the read more / read less toggle only when
 * the description needs more than its collapsed two lines.
 */
class ViewRunnable(val target: Any, val kind: Int, val view: View) : Runnable {
    override fun run() {
        when (kind) {
            29 -> {
                val description = view as TextView
                val layout = description.layout ?: return
                val lastLine = layout.lineCount - 1
                val overflows = description.lineCount > 2 || (lastLine >= 0 && layout.getEllipsisCount(lastLine) > 0)
                (target as ProductView).binding.toggleDescription.isVisible = overflows
            }
            else -> throw IllegalStateException("No view work of kind $kind")
        }
    }
}
