package purchaseoptions

import org.koin.core.definition.BeanDefinition

/**
 * The purchase module's definition options for its repository (app.di.definitions.ModuleLambda 9,
 * [kind] 29): the repository keeps the definition as registered.
 */
class PurchaseOptions(@JvmField val kind: Int) : (BeanDefinition<*>) -> Any? {

    override fun invoke(definition: BeanDefinition<*>): Any? = Unit
}
