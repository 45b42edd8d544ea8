/*
 * Returns the Koin Module that ModuleHelper builds from DeviceIdModuleBody.INSTANCE.
 */
package co.zenbevo.android.lib.device_id;

import dsl.ModuleHelper;
import org.koin.core.module.Module;

public abstract class DeviceIdModules {
	public static final Module deviceIdModule() {
		return ModuleHelper.createModule(DeviceIdModuleBody.INSTANCE);
	}
}
