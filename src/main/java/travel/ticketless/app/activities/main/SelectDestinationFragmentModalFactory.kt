/*
 * Koin definition body that builds the modal SelectDestinationFragmentModal from five scope
 * lookups; like its non-modal counterpart, it reads no passed parameters.
 */
package travel.ticketless.app.activities.main

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.destination.SelectDestinationFragmentModal

class SelectDestinationFragmentModalFactory : Lambda<SelectDestinationFragmentModal>(2), Function2<Scope,
        ParametersHolder, SelectDestinationFragmentModal> {
    override fun invoke(
        fragment: Scope,
        it: ParametersHolder
    ): SelectDestinationFragmentModal {
        // Types come from the modal's constructor, so its dependencies can differ from
        // SelectDestinationFragment's even though the count matches.
        return SelectDestinationFragmentModal(
            fragment.get(),
            fragment.get(),
            fragment.get(),
            fragment.get(),
            fragment.get(),
        )
    }
}
