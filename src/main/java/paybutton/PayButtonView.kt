package paybutton

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import travel.ticketless.app.databinding.ViewPayButtonBinding

/** The checkout's Google Pay button: a frame holding the wallet's pay button. */
class PayButtonView(context: Context) : FrameLayout(context) {
    val binding: ViewPayButtonBinding = ViewPayButtonBinding.inflate(LayoutInflater.from(context), this, true)
}
