package app.payment2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The Koin definitions of the payment vault scope's two stores; both ignore scope and parameters. */
object PaymentFactories {
    @JvmField
    val DEFINITION_STORE: Scope.(ParametersHolder) -> PaymentDefinitionStore = { PaymentDefinitionStore() }

    @JvmField
    val METHOD_STORE: Scope.(ParametersHolder) -> PaymentMethodStore = { PaymentMethodStore() }
}
