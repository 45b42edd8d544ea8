/*
 * Koin definition lambda that returns a new PaymentVaultStore on every call, ignoring both the
 * scope and the parameters.
 */
package travel.ticketless.app.activities.vault

import di.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import paymentvault.PaymentVaultStore

class PaymentVaultStoreLambda: Lambda<PaymentVaultStore>(2),
    (Scope, DefinitionParameters) -> PaymentVaultStore {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentVaultStore =
        PaymentVaultStore()
}
