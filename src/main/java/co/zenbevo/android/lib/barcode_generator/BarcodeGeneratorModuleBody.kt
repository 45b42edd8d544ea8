package co.zenbevo.android.lib.barcode_generator

import org.koin.core.module.Module

/** The module lambda the *Modules facade hands to the module builder: it includes DI.kt's module. */
class BarcodeGeneratorModuleBody private constructor() : (Module) -> Unit {
    override fun invoke(module: Module) = module.includes(barcodeGeneratorModule)

    companion object {
        @JvmField val instance = BarcodeGeneratorModuleBody()
    }
}
