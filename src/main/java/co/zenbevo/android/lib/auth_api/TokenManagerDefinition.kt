/*
 * Koin definition that builds a TokenManager from an api, a source and a clock, each resolved from
 * the scope.
 */
package co.zenbevo.android.lib.auth_api

import app.auth.TokenManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TokenManagerDefinition : Function2<Scope, ParametersHolder, TokenManager> {
    override  fun invoke(scope: Scope, params: ParametersHolder): TokenManager =
        TokenManager(api = scope.get(),
            source = scope.get(),
            clock = scope.get())
}
