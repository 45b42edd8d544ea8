package app.main.handlers

import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.ui.AddPaymentMethodInteractor

/**
 * The variants of [AuthAndPaymentSheetFunction] that nothing in the program builds (1 and the
 * others): they build Stripe payment-sheet screens from an AddPaymentMethodInteractor state, which
 * the served Stripe (20.47.3) does not have. They stay out of the build, and are not dispatched by
 * AuthAndPaymentSheetFunction.invoke, until it exists.
 */
internal fun AuthAndPaymentSheetFunction.invokeCases(p1: Any?): Any? {
            when(variant) {
                1 -> {
                    val state = p1 as AddPaymentMethodInteractor.State
                    return PaymentSheetScreen.AddAnotherPaymentMethod.e(authorised, verified, state)
                }
                else -> {
                    val state = p1 as AddPaymentMethodInteractor.State
                    return PaymentSheetScreen.AddFirstPaymentMethod.e(authorised, verified, state)
                }
            }
}
