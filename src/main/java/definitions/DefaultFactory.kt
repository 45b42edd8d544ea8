package definitions

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** A Koin definition body: builds one instance from the scope and the definition parameters. */
interface DefaultFactory : (Scope, ParametersHolder) -> Any
