package co.zenbevo.android.lib.iap_google_play;

import dsl.ModuleHelper;
import modules.ModuleBuilder;

public abstract class IapGooglePlayModules {
	/**
	 * Takes no dependencies, and the same definition instance is reused on every call.
	 */
	public static final ModuleBuilder iapGooglePlayModule() {
		return ModuleHelper.createModule(DIKt$iapGooglePlayModule$1.INSTANCE);
	}
}
