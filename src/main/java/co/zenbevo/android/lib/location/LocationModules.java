/*
 * Wraps the given ConfigProvider in LocationModuleBody and returns the Koin Module that
 * ModuleHelper.createModule builds from it.
 */
package co.zenbevo.android.lib.location;

import dsl.ModuleHelper;
import app.viewmodel2.ConfigProvider;
import org.koin.core.module.Module;

public abstract class LocationModules {
	public static final Module locationModule(ConfigProvider configProvider) {
		return ModuleHelper.createModule(new LocationModuleBody(configProvider));
	}
}
