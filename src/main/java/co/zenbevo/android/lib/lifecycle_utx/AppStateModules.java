/*
 * Wraps the given ConfigProvider in AppStateModuleBody and returns the Koin Module that
 * ModuleHelper.createModule builds from it.
 */
package co.zenbevo.android.lib.lifecycle_utx;

import dsl.ModuleHelper;
import app.viewmodel2.ConfigProvider;
import org.koin.core.module.Module;

public abstract class AppStateModules {
	public static final Module appStateModule(ConfigProvider configProvider) {
		return ModuleHelper.createModule(new AppStateModuleBody(configProvider));
	}
}
