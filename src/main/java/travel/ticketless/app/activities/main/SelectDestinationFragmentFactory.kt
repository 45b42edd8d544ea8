/*
 * Koin definition body that builds a SelectDestinationFragment from five dependencies resolved
 * through the given scope, leaving the ParametersHolder unused.
 */
package travel.ticketless.app.activities.main

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.destination.SelectDestinationFragment

class SelectDestinationFragmentFactory : Lambda<SelectDestinationFragment>(2), Function2<Scope,
        ParametersHolder, SelectDestinationFragment> {
    override fun invoke(
        fragment: Scope,
        it: ParametersHolder
    ): SelectDestinationFragment {
        // Five inferred-type lookups in constructor order; a type with no definition throws when
        // the fragment is requested.
        return SelectDestinationFragment(
            fragment.get(),
            fragment.get(),
            fragment.get(),
            fragment.get(),
            fragment.get(),
        )
    }
}
