/*
 * Koin definition lambda that creates a new UserDetailsStore on each call and ignores both the
 * scope and the parameters.
 */
package travel.ticketless.app.activities.userDetails

import di.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import profile.UserDetailsStore

class UserDetailsScopedLambda : Lambda<UserDetailsStore>(2),
    (Scope, DefinitionParameters) -> UserDetailsStore {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserDetailsStore =
        UserDetailsStore()
}
