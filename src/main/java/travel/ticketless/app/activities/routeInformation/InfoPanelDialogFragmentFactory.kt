/*
 * Supplies InfoPanelDialogFragment through the Koin definition shape. The fragment takes no
 * constructor arguments, so neither the scope nor the ParametersHolder is consulted.
 */
package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.infoPanel.InfoPanelDialogFragment

class InfoPanelDialogFragmentFactory : Function2<Scope, ParametersHolder, InfoPanelDialogFragment> {

    override fun invoke(scope: Scope, params: ParametersHolder): InfoPanelDialogFragment {
        return InfoPanelDialogFragment()
    }
}
