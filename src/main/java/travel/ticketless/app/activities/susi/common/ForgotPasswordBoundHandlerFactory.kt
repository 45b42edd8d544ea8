/*
 * Gives Koin a new BoundHandler on each invocation, built without any dependency from the scope.
 */
package travel.ticketless.app.activities.susi.common

import parameters.DefinitionParameters
import app.forgotpassword.BoundHandler
import org.koin.core.scope.Scope

internal class ForgotPasswordBoundHandlerFactory : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scoped: Scope, params: DefinitionParameters): Any {
        return BoundHandler()
    }
}
