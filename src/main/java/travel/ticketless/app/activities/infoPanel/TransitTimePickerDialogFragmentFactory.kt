/*
 * Builds the transit time picker dialog with a mode callback, a clock and preferences, all
 * resolved from the current Koin scope.
 */
package travel.ticketless.app.activities.infoPanel

import app.dispatch7.DatePickerModeCallback
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitTimePickerDialogFragment

class TransitTimePickerDialogFragmentFactory : Function2<Scope, ParametersHolder, TransitTimePickerDialogFragment> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): TransitTimePickerDialogFragment {

    // Resolved with an explicit type and passed positionally as the dialog's first argument; the
    // remaining two arguments are matched by name.
    val callback: DatePickerModeCallback = scope.get()

    return TransitTimePickerDialogFragment(
      callback,
      clock = scope.get(),
      preferences = scope.get(),
    )
  }
}
