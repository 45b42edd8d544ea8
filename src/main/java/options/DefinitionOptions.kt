package options

import app.di.modules.PurchaseManager
import org.koin.core.definition.BeanDefinition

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
            // 17 and 18: their definitions are kept as registered (their primary type alone).
            else -> Unit
        }
        return Unit
    }
}
