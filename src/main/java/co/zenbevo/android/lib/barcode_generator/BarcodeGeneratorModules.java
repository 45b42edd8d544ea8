/*
 * Returns the Koin Module that ModuleHelper builds from the shared BarcodeGeneratorModuleBody
 * instance.
 */
package co.zenbevo.android.lib.barcode_generator;

import dsl.ModuleHelper;
import org.koin.core.module.Module;

public abstract class BarcodeGeneratorModules {
	public static final Module barcodeGeneratorModule() {
		return ModuleHelper.createModule(BarcodeGeneratorModuleBody.instance);
	}
}
