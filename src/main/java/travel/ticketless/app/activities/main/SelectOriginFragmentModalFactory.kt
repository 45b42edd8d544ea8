/*
 * Koin definition body for the modal SelectOriginFragmentModal, fed six dependencies from the
 * scope while the ParametersHolder goes unused.
 */
package travel.ticketless.app.activities.main

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.origin.SelectOriginFragmentModal

class SelectOriginFragmentModalFactory : Lambda<SelectOriginFragmentModal>(2), Function2<Scope,
        ParametersHolder, SelectOriginFragmentModal> {
    override fun invoke(
        fragment: Scope,
        it: ParametersHolder
    ): SelectOriginFragmentModal {
        // Argument types are inferred from the modal's constructor; if a parameter's type has no
        // definition reachable from this scope, get() throws at creation time.
        return SelectOriginFragmentModal(
            fragment.get(),
            fragment.get(),
            fragment.get(),
            fragment.get(),
            fragment.get(),
            fragment.get(),
        )
    }
}
