/*
 * Returns a new ErrorStateMapper on each call. It uses neither the scope nor the definition
 * parameters.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.map.layers.ErrorStateMapper
import org.koin.core.scope.Scope

internal class ErrorStateMapperFactory : Function2<Scope, DefinitionParameters, ErrorStateMapper> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ErrorStateMapper = ErrorStateMapper()
}
