/*
 * Builds the library's SingleDatePickerFragment and supplies its one constructor argument from the
 * Koin scope, by the type that parameter declares.
 */
package travel.ticketless.app.activities.infoPanel

import co.zenbevo.android.lib.ui.datepicker.SingleDatePickerFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleDatePickerFragmentFactory : Function2<Scope, ParametersHolder, SingleDatePickerFragment> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): SingleDatePickerFragment {

    return SingleDatePickerFragment(scope.get())
  }
}
