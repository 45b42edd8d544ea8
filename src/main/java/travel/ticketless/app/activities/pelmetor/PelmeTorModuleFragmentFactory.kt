/*
 * A Koin definition function that builds PelmeTorFragment, resolving the error mapper and the
 * token type data source from the scope by type.
 */
package travel.ticketless.app.activities.pelmetor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PelmeTorModuleFragmentFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        PelmeTorFragment(
            scope.get(),
            scope.get()
        )
}
