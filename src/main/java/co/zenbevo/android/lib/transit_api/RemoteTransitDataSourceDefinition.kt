package co.zenbevo.android.lib.transit_api

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import transit.RemoteTransitDataSource

/**
 * The transit module's singleOf definition of the [RemoteTransitDataSource] over the transit API the scope holds
 * (app.di.definitions.ModuleLambda 5 binds it as TransitDataSource).
 */
internal class RemoteTransitDataSourceDefinition :
    Lambda<RemoteTransitDataSource>(2), (Scope, ParametersHolder) -> RemoteTransitDataSource {

    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteTransitDataSource = RemoteTransitDataSource(scope.get())
}
