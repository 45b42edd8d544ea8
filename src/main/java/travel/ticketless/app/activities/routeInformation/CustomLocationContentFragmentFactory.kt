/*
 * Builds a CustomLocationContentFragment in the Koin definition shape. Its single constructor
 * argument is looked up in the given scope, so the fragment receives whatever that scope binds for
 * the type.
 */
package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.infoPanel.customLocation.CustomLocationContentFragment

class CustomLocationContentFragmentFactory : Function2<Scope, ParametersHolder, CustomLocationContentFragment> {

    override fun invoke(scope: Scope, params: ParametersHolder): CustomLocationContentFragment {
        return CustomLocationContentFragment(scope.get())
    }
}
