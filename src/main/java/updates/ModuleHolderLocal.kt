package updates

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import servicedetails.ServiceDetailsStore

/**
 * Koin definition of the galro vel scope's [ServiceDetailsStore] (app.di.ModuleDsl case 9).
 */
object ModuleHolderLocal : (Scope, ParametersHolder) -> ServiceDetailsStore {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ServiceDetailsStore = ServiceDetailsStore()
}
