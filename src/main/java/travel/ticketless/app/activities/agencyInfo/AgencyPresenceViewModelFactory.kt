/*
 * Koin definition function that builds an AgencyPresenceViewModel. It takes the agency provider,
 * imported under the alias AgencyPresenceSource, and the ticket repository, both resolved in the
 * given scope. The definition parameters are ignored.
 */
package travel.ticketless.app.activities.agencyInfo

import app.agency.AgencyPresenceViewModel
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.agencies.AgencyProvider as AgencyPresenceSource
import tickets.TicketRepository

class AgencyPresenceViewModelFactory : Function2<Scope, DefinitionParameters, AgencyPresenceViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): AgencyPresenceViewModel {
        return AgencyPresenceViewModel(
            scope.get<AgencyPresenceSource>(),
            scope.get<TicketRepository>()
        )
    }
}
