package co.zenbevo.android.lib.itso;

import dsl.ModuleHelper;
import modules.ModuleBuilder;

public abstract class ItsoModules {
	/**
	 * Takes no dependencies, so every call reuses one shared definition instance.
	 */
	public static final ModuleBuilder itsoModule() {
		return ModuleHelper.createModule(DIKt$itsoModule$1.INSTANCE);
	}
}
