package agencydi

import app.agencies.AgencyProvider
import app.agencies.AgencyRefresher
import org.koin.core.definition.BeanDefinition
import location.LocationProvider
import services.LocationService
import services.SettingsService

/**
 * Options of the agencies definitions that app.di.modules2.FeatureModuleFactory declares, picked
 * by [kind] and applied when the definition is declared.
 */
class AgencyOptions(@JvmField val kind: Int) : (BeanDefinition<*>) -> Unit {
    override fun invoke(definition: BeanDefinition<*>) {
        when (kind) {
            // The agency repository is also the agencies source the agency screens take and the
            // refresher the agency worker takes.
            23 -> definition.secondaryTypes = definition.secondaryTypes + AgencyProvider::class + AgencyRefresher::class
            // The custom locations store, as the agency repository takes it.
            24 -> definition.secondaryTypes = definition.secondaryTypes + LocationService::class + LocationProvider::class
            // The agency worker's scheduler, as the agency repository takes it.
            25 -> definition.secondaryTypes = definition.secondaryTypes + SettingsService::class
            // 26 (the agency worker) adds nothing.
            else -> {}
        }
    }
}
