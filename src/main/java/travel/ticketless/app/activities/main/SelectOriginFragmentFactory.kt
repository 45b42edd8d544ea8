/*
 * Koin definition body that constructs a SelectOriginFragment from six scope-resolved dependencies
 * and ignores passed parameters.
 */
package travel.ticketless.app.activities.main

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.origin.SelectOriginFragment

class SelectOriginFragmentFactory : Lambda<SelectOriginFragment>(2), Function2<Scope,
        ParametersHolder, SelectOriginFragment> {
    override fun invoke(
        fragment: Scope,
        it: ParametersHolder
    ): SelectOriginFragment {
        // Six lookups, one per constructor parameter, each typed by inference; that is one more
        // than the destination fragment takes.
        return SelectOriginFragment(
            fragment.get(),
            fragment.get(),
            fragment.get(),
            fragment.get(),
            fragment.get(),
            fragment.get(),
        )
    }
}
