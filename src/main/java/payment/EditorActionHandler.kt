package payment

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import co.zenbevo.android.lib.payment.stripe.card.StripeCardAddActivity

/**
 * The keyboard's done action on a card field submits the card, as the save item does: only once
 * the form is valid. Other actions are left to the field.
 */
class EditorActionHandler(private val activity: StripeCardAddActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        if (activity.isCardValid) {
            activity.submitCard()
        }
        return true
    }
}
