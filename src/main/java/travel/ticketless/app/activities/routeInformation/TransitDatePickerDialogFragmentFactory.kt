/*
 * Supplies a TransitDatePickerDialogFragment, which is built with no constructor arguments, so
 * this definition reads nothing from the Koin scope or the call's ParametersHolder.
 */
package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitDatePickerDialogFragment

class TransitDatePickerDialogFragmentFactory : Function2<Scope, ParametersHolder, TransitDatePickerDialogFragment> {

    override fun invoke(scope: Scope, params: ParametersHolder): TransitDatePickerDialogFragment {
        return TransitDatePickerDialogFragment()
    }
}
