/*
 * Builds a CreateAccountFragment for Koin by resolving settings and the create-account coordinator
 * from the scope, then passing them positionally.
 */
package travel.ticketless.app.activities.susi.common

import parameters.DefinitionParameters
import signup.CreateAccountCoordinator
import app.settings.AppSettingsProvider
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.susi.common.createAccount.CreateAccountFragment

// Koin definition that builds the create-account fragment from scoped dependencies.
internal class CreateAccountFragmentFactory : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(fragment: Scope, params: DefinitionParameters): Any {
        // Each get resolves by type. If this scope has no definition for a type, Koin throws
        // before any fragment is created.
        val appSettings = fragment.get<AppSettingsProvider>()
        val accountNavigation = fragment.get<CreateAccountCoordinator>()
        return CreateAccountFragment(
            appSettings,
            accountNavigation,
        )
    }
}
