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
            // The icon manager is the source the icon worker takes (and casts back), and the icon
            // loader screens, adapters and the memory trim listener ask for.
            8 -> definition.secondaryTypes = definition.secondaryTypes + IconManagerSource::class + app.alerts.di.IconManager::class
            // 6 (icon service) and 7 (favourites repository) add nothing.
            else -> {}
        }
    }
}
