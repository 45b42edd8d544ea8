package databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The views of a payment method's row (layout payment_method_view), bound by hand in
 * PaymentMethodView: its icon and its text; variant says which layout they came from.
 */
class DatePickerMonthBinding(
    private val root: View,
    val imagePaymentMethod: View,
    val text: View,
    val variant: Int,
) : ViewBinding {
    override fun getRoot(): View = root
}
