/*
 * Returns the Koin Module that ModuleHelper builds from the Google Play module body instance.
 */
package co.zenbevo.android.lib.iap_google_play;

import dsl.ModuleHelper;
import org.koin.core.module.Module;

public abstract class IapGooglePlayModules {
	public static final Module iapGooglePlayModule() {
		return ModuleHelper.createModule(IapGooglePlayModuleBody.INSTANCE);
	}
}
