package icondi

import iconsource.IconManagerSource
import org.koin.core.definition.BeanDefinition

/**
 * Options of the icons definitions that app.di.modules2.FeatureModuleFactory declares, picked by
 * [kind] and applied when the definition is declared.
 */
class IconOptions(@JvmField val kind: Int) : (BeanDefinition<*>) -> Unit {
    override fun invoke(definition: BeanDefinition<*>) {
        when (kind) {
            // The icon manager is the source the icon worker takes (and casts back).
            8 -> definition.secondaryTypes = definition.secondaryTypes + IconManagerSource::class
            // 6 (icon service) and 7 (favourites repository) add nothing.
            else -> {}
        }
    }
}
