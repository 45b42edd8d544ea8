/*
 * Builds a SingleDatePickerFragment whose Clock is resolved from the Koin scope; params is
 * ignored, and the lookup throws if no Clock is bound.
 */
package travel.ticketless.app.activities.main

import co.zenbevo.android.lib.ui.datepicker.SingleDatePickerFragment
import java.time.Clock
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

class SingleDatePickerFragmentFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        SingleDatePickerFragment(
            clock = scope.get<Clock>()
        )
}
