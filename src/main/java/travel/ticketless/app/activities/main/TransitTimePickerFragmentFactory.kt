/*
 * Creates a TransitTimePickerDialogFragment from three scope lookups typed by its constructor
 * parameters; the passed parameter holder is left unused.
 */
package travel.ticketless.app.activities.main

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitTimePickerDialogFragment

val transitTimePickerFragmentFactory = { scope: Scope, params: DefinitionParameters ->
    TransitTimePickerDialogFragment(
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
