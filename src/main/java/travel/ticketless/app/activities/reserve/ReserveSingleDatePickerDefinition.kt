/*
 * Builds a SingleDatePickerFragment for Koin, giving it only the clock resolved from the calling
 * scope and ignoring definition parameters.
 */
package travel.ticketless.app.activities.reserve

import co.zenbevo.android.lib.ui.datepicker.SingleDatePickerFragment
import di.DefinitionParameters
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class ReserveSingleDatePickerDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        return SingleDatePickerFragment(
            clock = scope.get()
        )
    }
}
