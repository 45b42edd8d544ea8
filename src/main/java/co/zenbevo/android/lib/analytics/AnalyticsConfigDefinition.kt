/*
 * Koin definition that supplies the analytics config by returning whatever the ConfigProvider
 * passed in at construction gives back.
 */
package co.zenbevo.android.lib.analytics

import app.config2.ClientConfigSource as AnalyticsConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.viewmodel2.ConfigProvider

internal class AnalyticsConfigDefinition(private val configProvider: ConfigProvider) :
    Function2<Scope, ParametersHolder, AnalyticsConfig> {

    /**
     * Scope and parameters are ignored; only the provider decides the value.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsConfig = configProvider.get()
}
