/*
 * Creates a CustomLinkAdapter for Koin and fills its single constructor argument with scope.get(),
 * typed by that parameter; params is unused.
 */
package travel.ticketless.app.activities.routeInformation

import agency.links.CustomLinkAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CustomLinkAdapterFactory : Function2<Scope, ParametersHolder, CustomLinkAdapter> {

    override fun invoke(scope: Scope, params: ParametersHolder): CustomLinkAdapter {
        return CustomLinkAdapter(scope.get())
    }
}
