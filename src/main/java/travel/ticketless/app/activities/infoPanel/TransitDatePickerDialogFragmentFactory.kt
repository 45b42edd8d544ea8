/*
 * Returns a new TransitDatePickerDialogFragment on every call. The dialog is built with no
 * arguments, so this factory resolves nothing from the scope.
 */
package travel.ticketless.app.activities.infoPanel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitDatePickerDialogFragment

class TransitDatePickerDialogFragmentFactory : Function2<Scope, ParametersHolder, TransitDatePickerDialogFragment> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): TransitDatePickerDialogFragment {

    return TransitDatePickerDialogFragment()
  }
}
