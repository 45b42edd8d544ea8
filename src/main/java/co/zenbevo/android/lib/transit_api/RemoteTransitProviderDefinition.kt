package co.zenbevo.android.lib.transit_api

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import transit.RemoteTransitProvider

/**
 * The transit module's singleOf definition of the [RemoteTransitProvider] over the transit API the scope holds
 * (app.di.definitions.ModuleLambda 5 binds it as TransitProvider).
 */
internal class RemoteTransitProviderDefinition :
    Lambda<RemoteTransitProvider>(2), (Scope, ParametersHolder) -> RemoteTransitProvider {

    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteTransitProvider = RemoteTransitProvider(scope.get())
}
