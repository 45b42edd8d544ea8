/*
 * Returns the Koin Module that ModuleHelper builds from NullBeaconsModuleBody.INSTANCE.
 */
package co.zenbevo.android.lib.beacons;

import dsl.ModuleHelper;
import org.koin.core.module.Module;

public abstract class BeaconsModules {
	public static final Module beaconsModule() {
		return ModuleHelper.createModule(NullBeaconsModuleBody.INSTANCE);
	}
}
