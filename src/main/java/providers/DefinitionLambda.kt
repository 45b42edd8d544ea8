package providers

import ads.AdConfigHolder
import app.billing2.CompositeAdapter
import app.payment.PaymentWidget
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition bodies of the library config modules (app.banner.DispatchFunction cases 6 and 26):
 * [kind] selects which config is read from [captured], the object the module list hands in.
 */
class DefinitionLambda(val kind: Int, val captured: Any) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (kind) {
        // The ads module: the adapter built for the module list holds the ads config.
        21 -> (captured as CompositeAdapter).delegate as AdConfigHolder
        // The payment module: the Stripe settings the captured payment config holder reads.
        else -> (captured as PaymentWidget).config
    }
}
