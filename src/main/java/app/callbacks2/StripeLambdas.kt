@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.callbacks2

import androidx.lifecycle.LifecycleOwner
import com.stripe.android.model.PaymentMethod
import com.stripe.android.view.CardFormView
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.CardNumberEditText
import com.stripe.android.view.CardWidgetViewModel

/**
 * The served Stripe's own lambdas that DispatchFunction kinds 0 and 13 to 16 run: the customer
 * sheet's payment-method order and the card widgets' view-model callbacks (the lambdas they hand to
 * doWithCardWidgetViewModel). Those lambda classes are package-private, so they are built by
 * reflection.
 */
object StripeLambdas {
    @Suppress("UNCHECKED_CAST")
    private fun lambda(className: String, argType: Class<*>, arg: Any?): (LifecycleOwner, CardWidgetViewModel) -> Unit {
        val constructor = Class.forName(className).getDeclaredConstructor(argType)
        constructor.isAccessible = true
        return constructor.newInstance(arg) as (LifecycleOwner, CardWidgetViewModel) -> Unit
    }

    /**
     * The customer sheet's payment-method comparison: the [selected] method sorts first (-1 when
     * [first] is it, 1 when [second] is it, else 0).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun selectedFirst(selected: PaymentMethod?, first: PaymentMethod?, second: PaymentMethod?): Int {
        val constructor = Class.forName("com.stripe.android.customersheet.DefaultCustomerSheetLoader\$loadPaymentMethods\$2\$3\$1\$1")
            .getDeclaredConstructor(PaymentMethod::class.java)
        constructor.isAccessible = true
        return (constructor.newInstance(selected) as (PaymentMethod?, PaymentMethod?) -> Int)(first, second)
    }

    /** CardFormView: hands the form's onBehalfOf account to the view model. */
    @JvmStatic
    fun cardFormView(view: CardFormView, owner: LifecycleOwner, viewModel: CardWidgetViewModel) =
        lambda("com.stripe.android.view.CardFormView\$onBehalfOf\$1", String::class.java, view.onBehalfOf)(owner, viewModel)

    /** CardInputWidget: collects the view model's state once attached. */
    @JvmStatic
    fun cardInputWidget(view: CardInputWidget, owner: LifecycleOwner, viewModel: CardWidgetViewModel) =
        lambda("com.stripe.android.view.CardInputWidget\$onAttachedToWindow\$1", CardInputWidget::class.java, view)(owner, viewModel)

    /** CardMultilineWidget: collects the view model's state once attached. */
    @JvmStatic
    fun cardMultilineWidget(view: CardMultilineWidget, owner: LifecycleOwner, viewModel: CardWidgetViewModel) =
        lambda("com.stripe.android.view.CardMultilineWidget\$onAttachedToWindow\$1", CardMultilineWidget::class.java, view)(owner, viewModel)

    /** CardNumberEditText: collects the view model's state once attached. */
    @JvmStatic
    fun cardNumberEditText(view: CardNumberEditText, owner: LifecycleOwner, viewModel: CardWidgetViewModel) =
        lambda("com.stripe.android.view.CardNumberEditText\$onAttachedToWindow\$2", CardNumberEditText::class.java, view)(owner, viewModel)
}
