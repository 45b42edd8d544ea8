/*
 * Returns the Koin Module that ModuleHelper builds from ItsoModuleBody.INSTANCE.
 */
package co.zenbevo.android.lib.itso;

import dsl.ModuleHelper;
import org.koin.core.module.Module;

public abstract class ItsoModules {
	public static final Module itsoModule() {
		return ModuleHelper.createModule(ItsoModuleBody.INSTANCE);
	}
}
