/*
 * Builds a RangeDatePickerFragment for Koin, passing only the clock resolved from the calling
 * scope. The definition parameters are ignored.
 */
package travel.ticketless.app.activities.reserve

import co.zenbevo.android.lib.ui.datepicker.RangeDatePickerFragment
import di.DefinitionParameters
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class ReserveRangeDatePickerDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        return RangeDatePickerFragment(
            clock = scope.get()
        )
    }
}
