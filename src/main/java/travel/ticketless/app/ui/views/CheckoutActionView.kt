package travel.ticketless.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import travel.ticketless.app.R

/**
 * The checkout screen's action (CheckoutFragment's `action`): a full-width button that checks the
 * basket out; enabling the view enables its button.
 */
class CheckoutActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val button = MaterialButton(context).apply { setText(R.string.checkout_action_pay) }

    init {
        addView(button, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun getButton(): MaterialButton = button

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        button.isEnabled = enabled
    }
}
