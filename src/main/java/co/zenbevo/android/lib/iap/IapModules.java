package co.zenbevo.android.lib.iap;

import dsl.ModuleHelper;
import modules.ModuleBuilder;

public abstract class IapModules {
	/**
	 * Takes no dependencies, so every call reuses one shared definition instance.
	 */
	public static final ModuleBuilder iapModule() {
		return ModuleHelper.createModule(DIKt$iapModule$1.INSTANCE);
	}
}
