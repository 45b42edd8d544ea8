/*
 * Koin factory that builds a FederatedProviderImpl, resolving its three constructor arguments from
 * the scope by type and ignoring the passed parameters.
 */
package co.zenbevo.android.lib.federated_google

import app.error.mapping.FederatedProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FederatedProviderFactory : (Scope, ParametersHolder) -> FederatedProviderImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        FederatedProviderImpl(
            progressContent = scope.get(),
            context = scope.get(),
            clock = scope.get()
        )
}
