/*
 * Creates a JourneyDatePickerDialogFragment with its no-argument constructor; neither the scope
 * nor the definition parameters are used, and each call yields a new instance.
 */
package travel.ticketless.app.activities.main

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import travel.ticketless.app.activities.main.travel.lanveNo.panel.datePicker.JourneyDatePickerDialogFragment

class JourneyDatePickerFragmentFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        JourneyDatePickerDialogFragment()
}
