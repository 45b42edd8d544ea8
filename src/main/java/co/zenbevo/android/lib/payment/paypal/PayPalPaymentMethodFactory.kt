/*
 * Koin definition lambda that builds a new PayPalPaymentMethod on each call from the Context
 * resolved in the given scope.
 */
package co.zenbevo.android.lib.payment.paypal

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.payment.paypal.PayPalPaymentMethod

internal val PayPalPaymentMethodFactory = {
        scope: Scope, parameters: ParametersHolder ->
    PayPalPaymentMethod(scope.get<Context>())
}
