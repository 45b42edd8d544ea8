/*
 * Creates a new SingleDatePickerFragment on each invoke and takes its one constructor argument
 * from the Koin scope by inferred type; the ParametersHolder is not read.
 */
package travel.ticketless.app.activities.routeInformation

import co.zenbevo.android.lib.ui.datepicker.SingleDatePickerFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ArrivalsDatePickerFragmentFactory : Function2<Scope, ParametersHolder, SingleDatePickerFragment> {

    override fun invoke(scope: Scope, params: ParametersHolder): SingleDatePickerFragment {
        return SingleDatePickerFragment(scope.get())
    }
}
