/*
 * Koin definition function that builds an AgencyInfoFragment from six dependencies resolved in the
 * given scope, ignoring the definition parameters.
 */
package travel.ticketless.app.activities.agencyInfo

import app.agency.AgencyCallbacks
import app.agency.AgencyInfoContract
import app.agency.AgencyInfoView
import app.billing2.AdsContract
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.settings.AppSettingsProvider
import app.viewmodel2.AppConfig

class AgencyInfoFragmentFactory : Function2<Scope, DefinitionParameters, AgencyInfoFragment> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): AgencyInfoFragment {
        // The arguments are positional, so their order has to follow the fragment constructor:
        // callbacks, view, contract, settings, app config, then ads contract. Resolution throws if
        // any of these is missing from the scope.
        return AgencyInfoFragment(
            scope.get<AgencyCallbacks>(),
            scope.get<AgencyInfoView>(),
            scope.get<AgencyInfoContract>(),
            scope.get<AppSettingsProvider>(),
            scope.get<AppConfig>(),
            scope.get<AdsContract>()
        )
    }
}
