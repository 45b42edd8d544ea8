package travel.ticketless.app.security

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import security.SecurityFeatureViewModel

/**
 * The security module's view model definition (app.routeinformation.internal.ConfigLambda 1):
 * a new [SecurityFeatureViewModel] per request over the bound tamper feature.
 */
class SecurityViewModelDefinition : (Scope, ParametersHolder) -> SecurityFeatureViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SecurityFeatureViewModel =
        SecurityFeatureViewModel(scope.get())
}
