package co.zenbevo.android.lib.barcode_generator;

import dsl.ModuleHelper;
import modules.ModuleBuilder;

public abstract class BarcodeGeneratorModules {
	/**
	 * Takes no dependencies, so every call reuses one shared definition instance.
	 */
	public static final ModuleBuilder barcodeGeneratorModule() {
		return ModuleHelper.createModule(DIKt$barcodeGeneratorModule$1.instance);
	}
}
