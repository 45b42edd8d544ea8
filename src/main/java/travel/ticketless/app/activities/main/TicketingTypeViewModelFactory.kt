/*
 * Wraps the scope's TicketingTypeUseCase in a new TicketingTypeViewModel on every invoke; it needs
 * no runtime parameters, so the ParametersHolder is left unread.
 */
package travel.ticketless.app.activities.main

import app.viewmodel.TicketingTypeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase

class TicketingTypeViewModelFactory : Function2<Scope, ParametersHolder, TicketingTypeViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): TicketingTypeViewModel {
        val service: TicketingTypeUseCase = scope.get()
        return TicketingTypeViewModel(service)
    }
}
