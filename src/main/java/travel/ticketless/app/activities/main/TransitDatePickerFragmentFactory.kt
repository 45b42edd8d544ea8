/*
 * Constructs a TransitDatePickerDialogFragment with no arguments, ignoring scope and parameters,
 * so a fresh dialog fragment comes back on every call.
 */
package travel.ticketless.app.activities.main

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitDatePickerDialogFragment

val transitDatePickerFragmentFactory =
    { _: Scope, _: DefinitionParameters ->
        TransitDatePickerDialogFragment()
    }
