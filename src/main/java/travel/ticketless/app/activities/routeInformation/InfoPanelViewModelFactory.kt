/*
 * Builds an InfoPanelViewModel for Koin from fifteen constructor arguments, all resolved from the
 * given scope.
 */
package travel.ticketless.app.activities.routeInformation

import android.app.Application
import app.infopanel.InfoPanelViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InfoPanelViewModelFactory : Function2<Scope, ParametersHolder, InfoPanelViewModel> {

    /**
     * The first lookup names Application as its type argument. The other fourteen take their type
     * from the constructor parameter they fill and are resolved in argument order; params is
     * unused.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): InfoPanelViewModel {
        return InfoPanelViewModel(
            scope.get<Application>(),  // Application
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),  // Clock
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
