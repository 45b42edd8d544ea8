package co.zenbevo.android.lib.purchase_api.payment

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import payment.PaymentRepository

/**
 * The payment module's singleOf definition of the [PaymentRepository] over the API the scope holds
 * (app.di.definitions.ModuleLambda 21 registers it).
 */
internal class PaymentRepositoryDefinition :
    Lambda<PaymentRepository>(2), (Scope, ParametersHolder) -> PaymentRepository {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentRepository = PaymentRepository(scope.get())
}
