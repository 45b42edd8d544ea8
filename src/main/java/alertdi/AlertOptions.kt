package alertdi

import alertsapi.AlertsSource
import alertsapi.AlertsStore
import alertsapi.AlertsSyncer
import org.koin.core.definition.BeanDefinition

/**
 * Options of the alerts definitions that app.di.modules2.FeatureModuleFactory declares, picked by
 * [kind] and applied when the definition is declared.
 */
class AlertOptions(@JvmField val kind: Int) : (BeanDefinition<*>) -> Unit {
    override fun invoke(definition: BeanDefinition<*>) {
        when (kind) {
            // The alert repository also answers as the alerts source, store and syncer it
            // implements; the alerts workers take it as the syncer.
            18 -> definition.secondaryTypes =
                definition.secondaryTypes + AlertsSource::class + AlertsStore::class + AlertsSyncer::class
            // 19 (alert type repository) adds nothing.
            else -> {}
        }
    }
}
