package co.zenbevo.android.lib.networking

import networkdeps.NetworkingDependencies
import org.koin.core.module.Module

/** The module lambda the NetworkingModules facade hands to the module builder: NetworkingModule's body. */
class NetworkingModuleBody(private val dependencies: NetworkingDependencies) : (Module) -> Unit {
    override fun invoke(module: Module) = NetworkingModule(dependencies).invoke(module)
}
