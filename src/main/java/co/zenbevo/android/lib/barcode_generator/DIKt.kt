/*
 * Registers a Koin module holding one shared ZenbeVoBarcodeService, exposed as BarcodeGenerator so
 * callers depend on the interface.
 */
package co.zenbevo.android.lib.barcode_generator

import barcodegenerator.BarcodeGenerator
import co.zenbevo.android.lib.barcode_generator.impl.ZenbeVoBarcodeService
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val barcodeGeneratorModule = module {
    singleOf(::ZenbeVoBarcodeService) {
        bind<BarcodeGenerator>()
    }
}
