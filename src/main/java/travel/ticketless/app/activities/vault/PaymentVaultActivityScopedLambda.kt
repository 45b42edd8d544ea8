/*
 * Creates a PaymentVaultHandler bound to the PaymentVaultActivity fetched from the Koin scope, so
 * it resolves only where that activity is in scope.
 */
package travel.ticketless.app.activities.vault

import di.DefinitionParameters
import handlers.PaymentVaultHandler
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class PaymentVaultActivityScopedLambda: Lambda<PaymentVaultHandler>(2),
    (Scope, DefinitionParameters) -> PaymentVaultHandler {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentVaultHandler =
        PaymentVaultHandler(scope.get<PaymentVaultActivity>())
}
