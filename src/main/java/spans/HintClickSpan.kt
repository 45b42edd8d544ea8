package spans

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import travel.ticketless.app.R

/** The link in the hex tag scanner's hint: a click explains how to validate with a hex tag. */
class HintClickSpan(private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        AlertDialog.Builder(context)
            .setTitle(R.string.validation_hint)
            .setMessage(R.string.hextag_hint_initial)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
