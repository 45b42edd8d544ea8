package journeydetail

import android.view.View

/**
 * A click listener chosen by kind. Kind 7 (the Google Pay button of GooglePayMethod.createView)
 * passes the wallet button's click on to its PayButtonView, whose own listener the checkout sets.
 */
class IndexedClickListener(private val kind: Int, private val target: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            7 -> (target as View).performClick()
            else -> throw IllegalArgumentException("IndexedClickListener: no click of kind $kind")
        }
    }
}
