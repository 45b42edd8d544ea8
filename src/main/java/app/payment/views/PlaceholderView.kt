package app.payment.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The checkout's payment area when no payment method view is shown; its content is inflated into it. */
class PlaceholderView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr)
