package co.zenbevo.android.lib.transit_api

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import transit.RemoteTransitLookup

/**
 * The transit module's singleOf definition of the [RemoteTransitLookup] over the transit API the scope holds
 * (app.di.definitions.ModuleLambda 5 binds it as TransitLookup).
 */
internal class RemoteTransitLookupDefinition :
    Lambda<RemoteTransitLookup>(2), (Scope, ParametersHolder) -> RemoteTransitLookup {

    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteTransitLookup = RemoteTransitLookup(scope.get())
}
