/*
 * Koin definition body that builds an AgencyDaoHolder from three dependencies resolved out of the
 * calling scope; the ParametersHolder argument goes unused.
 */
package travel.ticketless.app.activities.main

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import support.AgencyDaoHolder

class AgencyDaoHolderFactory : Lambda<AgencyDaoHolder>(2), Function2<Scope,
        ParametersHolder, AgencyDaoHolder> {
    override fun invoke(
        factory: Scope,
        it: ParametersHolder
    ): AgencyDaoHolder {
        // Each lookup's type is inferred from the matching constructor parameter.
        return AgencyDaoHolder(
                factory.get(),
                factory.get(),
                factory.get(),
        )
    }
}
