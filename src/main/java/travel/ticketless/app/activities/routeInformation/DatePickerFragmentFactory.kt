/*
 * Yields a fresh SingleDatePickerFragment each time it is invoked, with its one constructor
 * dependency taken from the Koin scope; the ParametersHolder plays no part.
 */
package travel.ticketless.app.activities.routeInformation

import co.zenbevo.android.lib.ui.datepicker.SingleDatePickerFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DatePickerFragmentFactory : Function2<Scope, ParametersHolder, SingleDatePickerFragment> {

    override fun invoke(scope: Scope, params: ParametersHolder): SingleDatePickerFragment {
        return SingleDatePickerFragment(scope.get())
    }
}
