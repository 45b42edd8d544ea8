/*
 * Builds WelcomeFragment from the scope's AppSettingsProvider and WelcomeActions bindings and
 * leaves the parameters unused.
 */
package travel.ticketless.app.activities.susi.forced

import app.parameters.DefinitionParameters
import app.di3.WelcomeActions
import app.settings.AppSettingsProvider
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.susi.forced.welcome.WelcomeFragment

// Factory for WelcomeFragment
class WelcomeFragmentFactory : (Scope, DefinitionParameters) -> WelcomeFragment {
    /**
     * Lookups run in argument order, so a missing AppSettingsProvider fails before WelcomeActions
     * is looked up.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): WelcomeFragment = WelcomeFragment(
        configManager = p1.get<AppSettingsProvider>(),
        coordinator = p1.get<WelcomeActions>(),
    )
}
