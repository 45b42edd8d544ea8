/*
 * Inflates a layout resource into a FrameLayout and wraps its image and text children in a binding
 * object. The constructor looks up the two required children in order and fails fast, naming the
 * first missing one. The properties cast the binding's fields back to ImageView and TextView, so
 * they rely on the binding holding those exact views.
 */
package payment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import databinding.DatePickerMonthBinding
import app.util2.ViewFinder

internal class PaymentMethodView(context: Context) : FrameLayout(context, null, 0) {

    val binding: DatePickerMonthBinding

    init {
        LayoutInflater.from(context).inflate(2131558712, this)
        // id of the first required view that could not be found
        var missingId = 2131362550
        val imagePaymentMethod = ViewFinder.findChildViewById(this, 2131362550) as ImageView?
        val text = if (imagePaymentMethod != null) {
            // missingId advances just before each lookup, so if this lookup fails the error names
            // this view rather than the image.
            missingId = 2131363286
            ViewFinder.findChildViewById(this, 2131363286) as TextView?
        } else {
            null
        }
        // text is null both when its own lookup fails and when the image was missing, so missingId
        // alone decides which resource name is reported.
        if (imagePaymentMethod == null || text == null) {
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = DatePickerMonthBinding(this, imagePaymentMethod, text, 0)
        // These params give full parent width and wrapped height; a parent that adds this view
        // with its own params can replace them.
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    val paymentMethodIconView: ImageView
        get() = binding.imagePaymentMethod as ImageView

    var paymentMethodText: CharSequence
        get() = (binding.text as TextView).text
        set(value) {
            (binding.text as TextView).text = value
        }
}
