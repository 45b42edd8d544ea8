package travel.ticketless.app.security

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import security.SecurityErrorHandler

/**
 * The security error module's scopedOf definition: builds a new SecurityErrorHandler on each call;
 * the parameters are ignored.
 */
class SecurityErrorModuleScopedOf1 : Function2<Scope, DefinitionParameters, SecurityErrorHandler> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): SecurityErrorHandler =
      SecurityErrorHandler()
}
