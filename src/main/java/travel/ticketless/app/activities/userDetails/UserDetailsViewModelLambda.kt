/*
 * Koin definition lambda that builds a UserDetailsViewModel, resolving both constructor arguments
 * from the scope by type; the definition parameters are unused.
 */
package travel.ticketless.app.activities.userDetails

import di.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import profile.UserDetailsViewModel

class UserDetailsViewModelLambda : Lambda<UserDetailsViewModel>(2),
    (Scope, DefinitionParameters) -> UserDetailsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserDetailsViewModel =
        UserDetailsViewModel(scope.get(), scope.get())
}
