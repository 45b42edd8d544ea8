/*
 * Constructs a CustomLinkAdapter from its single dependency, whose type Koin infers from the
 * adapter's constructor parameter and resolves from the scope.
 */
package travel.ticketless.app.activities.infoPanel

import app.ui.adapters.CustomLinkAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CustomLinkAdapterFactory : Function2<Scope, ParametersHolder, CustomLinkAdapter> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): CustomLinkAdapter {
    return CustomLinkAdapter(scope.get())
  }
}
