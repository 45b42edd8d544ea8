/*
 * Koin definition that builds an AuthRepository, resolving its config, storage, session and clock
 * from the scope by type.
 */
package co.zenbevo.android.lib.auth_api

import app.auth.AuthRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AuthRepositoryDefinition : Function2<Scope, ParametersHolder, AuthRepository> {
    /**
     * Each scope.get() throws if Koin has no matching definition.
     */
    override  fun invoke(scope: Scope, params: ParametersHolder): AuthRepository =
        AuthRepository(config = scope.get(),
            storage = scope.get(),
            session = scope.get(),
            clock = scope.get())
}
