package icondi

import org.koin.core.definition.BeanDefinition

/**
 * Options of the icons definitions that app.di.modules2.FeatureModuleFactory declares, picked by
 * [kind] and applied when the definition is declared. Kinds 6 (icon service), 7 (favourites
 * repository) and 8 (icon manager) add no secondary type.
 */
class IconOptions(@JvmField val kind: Int) : (BeanDefinition<*>) -> Unit {
    override fun invoke(definition: BeanDefinition<*>) {
    }
}
