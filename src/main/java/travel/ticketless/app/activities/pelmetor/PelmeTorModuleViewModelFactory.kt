/*
 * A Koin definition function that creates PelmeTorViewModel, resolving its product repository and
 * settings provider by type from the calling scope.
 */
package travel.ticketless.app.activities.pelmetor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PelmeTorModuleViewModelFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return PelmeTorViewModel(tokenRepository = scope.get(), settings = scope.get())
    }
}
