package agencydi

import app.agencies.AgencyRefresher
import org.koin.core.definition.BeanDefinition

/**
 * Options of the agencies definitions that app.di.modules2.FeatureModuleFactory declares, picked
 * by [kind] and applied when the definition is declared.
 */
class AgencyOptions(@JvmField val kind: Int) : (BeanDefinition<*>) -> Unit {
    override fun invoke(definition: BeanDefinition<*>) {
        when (kind) {
            // The agency repository is also the refresher the agency worker takes.
            23 -> definition.secondaryTypes = definition.secondaryTypes + AgencyRefresher::class
            // 24 (agency store), 25 (agency lookup) and 26 (the agency worker) add nothing.
            else -> {}
        }
    }
}
