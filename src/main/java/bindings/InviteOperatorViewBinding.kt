package bindings

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.stripe.android.view.CardFormView

/**
 * The views of the card entry screen (layout stripe_card_add_activity), bound by hand in
 * StripeCardAddActivity; variant says which layout they came from.
 */
class InviteOperatorViewBinding(
    private val root: ConstraintLayout,
    val cardFormView: CardFormView,
    val nestedScrollView: NestedScrollView,
    val toolbar: MaterialToolbar,
    val variant: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}
