/*
 * Builds a PaymentMethodsFragment for Koin from four scope lookups resolved by constructor
 * parameter type. The arity passed to Lambda matches the two invoke parameters.
 */
package travel.ticketless.app.activities.vault

import di.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.vault.methods.PaymentMethodsFragment

class PaymentMethodsFragmentLambda: Lambda<PaymentMethodsFragment>(2),
    (Scope, DefinitionParameters) -> PaymentMethodsFragment {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentMethodsFragment =
        PaymentMethodsFragment(scope.get(), scope.get(), scope.get(), scope.get())
}
