/*
 * Constructs a FareRepository from a single dependency resolved in the Koin scope by type; params
 * is ignored.
 */
package travel.ticketless.app.activities.routeInformation

import fares.FareRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FareRepositoryFactory : Function2<Scope, ParametersHolder, FareRepository> {

    override fun invoke(scope: Scope, params: ParametersHolder): FareRepository {
        return FareRepository(scope.get())
    }
}
