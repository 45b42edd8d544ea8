/*
 * Handles touches in one of two ways, chosen by kind. Kind 0 forwards the event to the activity of
 * an added HCaptchaDialogFragment whose D0 is false and consumes it; otherwise it returns
 * performClick's result. Every other kind calls a ComposeNodeFactory callback on press-down only.
 */
package hcaptcha

import android.view.MotionEvent
import android.view.View
import com.stripe.hcaptcha.HCaptchaDialogFragment
import factory.ComposeNodeFactory

internal class ViewTouchListener(
    private val kind: Int,
    private val target: Any
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                target as HCaptchaDialogFragment

                if (!target.D0 && target.isAdded) {
                    val activity = target.activity
                    if (activity != null) {
                        activity.dispatchTouchEvent(event)
                        return true
                    }
                }
                return view.performClick()
            }
        }

        target as ComposeNodeFactory

        // only a press-down runs the callback
        return if (event.actionMasked == MotionEvent.ACTION_DOWN) target.invoke() as Boolean else false
    }
}
