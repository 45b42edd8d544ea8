package providers

import alerts.AlertsStore
import android.content.Context
import app.datasource.TicketRepositoryImpl
import app.viewmodel2.ConfigProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definitions of the feature modules (app.di.modules2.FeatureModuleFactory) that are built
 * from [config], picked by [id]. Ids with no case of their own get the current config, as
 * app.di.definitions.SingleDefinition's settings ids do.
 */
class ConfiguredDefinitions(
    @JvmField val config: ConfigProvider,
    @JvmField val id: Int,
) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (id) {
        // A new alerts store; it has no dependencies.
        2 -> AlertsStore()
        // The link opener, built when the module loads and shared under each type it is bound to.
        5 -> TicketRepositoryImpl(scope.get<Context>())
        else -> config.getConfig()
    }
}
