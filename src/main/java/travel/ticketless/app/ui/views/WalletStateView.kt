package travel.ticketless.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewAnimator

/** Shows one of its children, the state, by index; animate false switches without the in/out animations. */
class WalletStateView(context: Context, attrs: AttributeSet?) : ViewAnimator(context, attrs) {

    fun showState(state: Int, animate: Boolean) {
        val inAnimation = inAnimation
        val outAnimation = outAnimation
        if (!animate) {
            setInAnimation(null)
            setOutAnimation(null)
        }
        displayedChild = state
        if (!animate) {
            setInAnimation(inAnimation)
            setOutAnimation(outAnimation)
        }
    }
}
