package paymentoptions

import org.koin.core.definition.BeanDefinition

/**
 * The payment module's definition options for its repository (app.di.definitions.ModuleLambda 21,
 * [kind] 19): the repository keeps the definition as registered.
 */
class PaymentOptions(@JvmField val kind: Int) : (BeanDefinition<*>) -> Any? {

    override fun invoke(definition: BeanDefinition<*>): Any? = Unit
}
