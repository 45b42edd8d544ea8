/*
 * Koin definition lambda that creates a PaymentMethodsViewModel, taking both constructor arguments
 * from the scope by type and ignoring the parameters.
 */
package travel.ticketless.app.activities.vault

import di.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.payment2.PaymentMethodsViewModel

class PaymentMethodsViewModelLambda: Lambda<PaymentMethodsViewModel>(2),
    (Scope, DefinitionParameters) -> PaymentMethodsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentMethodsViewModel =
        PaymentMethodsViewModel(scope.get(), scope.get())
}
