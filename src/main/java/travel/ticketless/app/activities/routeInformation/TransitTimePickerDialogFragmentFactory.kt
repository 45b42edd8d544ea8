/*
 * Builds a TransitTimePickerDialogFragment from three dependencies looked up in the Koin scope,
 * each typed by the constructor parameter it fills. Unlike the date picker dialog, it depends on
 * scope bindings.
 */
package travel.ticketless.app.activities.routeInformation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitTimePickerDialogFragment

class TransitTimePickerDialogFragmentFactory : Function2<Scope, ParametersHolder, TransitTimePickerDialogFragment> {

    override fun invoke(scope: Scope, params: ParametersHolder): TransitTimePickerDialogFragment {
        return TransitTimePickerDialogFragment(scope.get(), scope.get(), scope.get())
    }
}
