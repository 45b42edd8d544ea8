package di

import kotlin.reflect.KClass
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * The started Koin container, as the injected lambdas reach it: current().scopeRegistry.rootScope.
 */
class DependencyContext private constructor(val koin: Koin) {

    @OptIn(KoinInternalApi::class)
    val scopeRegistry: ScopeRegistry
        get() = ScopeRegistry(koin.scopeRegistry.rootScope)

    class ScopeRegistry(scope: Scope) {
        val rootScope: RootScope = RootScope(scope)
    }

    /** Resolves from the root scope; qualifier and parameters come first, as the callers pass them. */
    class RootScope(val scope: Scope) {
        fun <T> get(qualifier: Qualifier?, parameters: ParametersDefinition?, clazz: KClass<*>): T =
            scope.get(clazz, qualifier, parameters)
    }

    companion object {
        /** Throws IllegalStateException while Koin is not started. */
        @JvmStatic
        fun current(): DependencyContext = DependencyContext(GlobalContext.get())
    }
}
