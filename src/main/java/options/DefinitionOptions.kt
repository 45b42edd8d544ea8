package options

import app.di.modules.PurchaseManager
import org.koin.core.definition.BeanDefinition
import vehicle.source.VehicleDisplaySource

/**
 * Definition options of the API modules (app.di.definitions.ModuleLambda), picked by [kind]:
 * 0 is the purchase manager's, 17 the vehicles repository's and 18 the pelmeTor repository's.
 */
class DefinitionOptions(@JvmField val kind: Int) : (BeanDefinition<*>) -> Any? {

    override fun invoke(definition: BeanDefinition<*>): Any? {
        when (kind) {
            // The purchase manager is what the purchase screens take (PurchaseManager), so it is
            // bound under that type as well.
            0 -> definition.secondaryTypes = definition.secondaryTypes + PurchaseManager::class
            // The vehicles repository is the live vehicle source the map screens' vehicle feeds
            // (app.ui.support.RouteViewState) load from.
            17 -> definition.secondaryTypes = definition.secondaryTypes + VehicleDisplaySource::class
            // 18: its definition is kept as registered (its primary type alone).
            else -> Unit
        }
        return Unit
    }
}
