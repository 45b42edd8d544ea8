package qroptions

import org.koin.core.definition.BeanDefinition

/**
 * The QR module's definition options (app.di.definitions.ModuleLambda 4, [kind] 29): the session
 * repository keeps the definition as registered; its QrCodeProvider binding is added by the module
 * itself (SingleDefinitionBinder).
 */
class QrOptions(@JvmField val kind: Int) : (BeanDefinition<*>) -> Any? {

    override fun invoke(definition: BeanDefinition<*>): Any? = Unit
}
