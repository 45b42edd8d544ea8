/*
 * Koin definition lambda that wraps the PayPalPaymentMethod resolved from the scope in a
 * PayPalPaymentFlow, imported here under the alias PayPalPaymentMethodWrapper.
 */
package co.zenbevo.android.lib.payment.paypal

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.payment.paypal.PayPalPaymentMethod
import app.payment.paypal.PayPalPaymentFlow as PayPalPaymentMethodWrapper

internal val PayPalPaymentMethodWrapperFactory = {
        scope: Scope, parameters: ParametersHolder ->
    PayPalPaymentMethodWrapper(scope.get<PayPalPaymentMethod>())
}
