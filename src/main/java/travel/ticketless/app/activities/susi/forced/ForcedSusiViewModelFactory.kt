/*
 * Builds ForcedSusiViewModel from four scope bindings: the Application, AccountProvider,
 * AppSettingsProvider and StopsProvider. The definition parameters are never read.
 */
package travel.ticketless.app.activities.susi.forced

import app.parameters.DefinitionParameters
import account.AccountProvider
import android.app.Application
import app.auth.StopsProvider
import app.di3.ForcedSusiViewModel
import app.settings.AppSettingsProvider
import org.koin.core.scope.Scope

// Factory for the ForcedSusiActivity ViewModel
class ForcedSusiViewModelFactory : (Scope, DefinitionParameters) -> ForcedSusiViewModel {
    /**
     * Named arguments tie each lookup to its parameter, so reordering these lines changes only the
     * lookup order.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): ForcedSusiViewModel = ForcedSusiViewModel(
        application = p1.get<Application>(),
        accountProvider = p1.get<AccountProvider>(),
        settingsProvider = p1.get<AppSettingsProvider>(),
        stopsProvider = p1.get<StopsProvider>(),
    )
}
