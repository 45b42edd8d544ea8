/*
 * Returns the Koin Module that ModuleHelper builds from IapModuleBody.INSTANCE.
 */
package co.zenbevo.android.lib.iap;

import dsl.ModuleHelper;
import org.koin.core.module.Module;

public abstract class IapModules {
	public static final Module iapModule() {
		return ModuleHelper.createModule(IapModuleBody.INSTANCE);
	}
}
