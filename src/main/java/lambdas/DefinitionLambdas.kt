package lambdas

import app.ticketing.nav.PelmeTorStore
import dvd.RemoteVehicleDetailsSource
import dvd.VehicleDetailsCache
import errors.ErrorInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import traveltokenssync.PelmeTorSyncState

/**
 * Koin single definitions of the vehicle details and pelmeTor modules
 * (app.di.definitions.ModuleLambda 13 and 17), picked by [kind]: 23 the vehicle details cache, 24
 * the remote vehicle details source, 25 the travel token store and 26 the token sync state.
 */
class DefinitionLambdas(@JvmField val kind: Int) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        when (kind) {
            23 -> VehicleDetailsCache()
            24 -> RemoteVehicleDetailsSource(scope.get())
            25 -> object : PelmeTorStore {
                // No error of its own: the travel token screens show their own messages
                // (TravelTokenErrorMapper.toErrorState gets null here).
                override fun mapError(t: Throwable?): ErrorInfo? = null
            }
            else -> PelmeTorSyncState()
        }
}
