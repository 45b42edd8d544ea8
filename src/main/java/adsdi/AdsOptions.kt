package adsdi

import org.koin.core.definition.BeanDefinition

/**
 * Options of the ads definitions that app.di.modules2.FeatureModuleFactory declares, picked by
 * [kind] and applied when the definition is declared. Kind 5 (the ads provider) adds no secondary
 * type: nothing resolves the provider under another type.
 */
class AdsOptions(@JvmField val kind: Int) : (BeanDefinition<*>) -> Unit {
    override fun invoke(definition: BeanDefinition<*>) {
    }
}
