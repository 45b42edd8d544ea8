/*
 * Koin definition lambda that builds a PaymentMethodsAdapter. It fills all three constructor
 * arguments with scope.get() lookups inferred from the parameter types and ignores the definition
 * parameters.
 */
package travel.ticketless.app.activities.vault

import di.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.vault.methods.PaymentMethodsAdapter

class PaymentMethodsFactory: Lambda<PaymentMethodsAdapter>(2),
    (Scope, DefinitionParameters) -> PaymentMethodsAdapter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentMethodsAdapter =
        PaymentMethodsAdapter(scope.get(), scope.get(), scope.get())
}
