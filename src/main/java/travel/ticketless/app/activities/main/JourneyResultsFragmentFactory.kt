/*
 * Koin definition body that creates a JourneyResultsFragment from seven dependencies fetched from
 * the given scope; injected parameters are not read.
 */
package travel.ticketless.app.activities.main

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsFragment

class JourneyResultsFragmentFactory : Lambda<JourneyResultsFragment>(2), Function2<Scope,
        ParametersHolder, JourneyResultsFragment> {
    override fun invoke(
        fragment: Scope,
        it: ParametersHolder
    ): JourneyResultsFragment {
        // Arguments resolve by inferred parameter type, in constructor order; a type with no
        // visible definition makes get() throw.
        return JourneyResultsFragment(
            fragment.get(),
            fragment.get(),
            fragment.get(),
            fragment.get(),
            fragment.get(),
            fragment.get(),
            fragment.get()
        )
    }
}
