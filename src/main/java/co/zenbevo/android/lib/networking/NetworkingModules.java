/*
 * Wraps the networking dependencies in NetworkingModuleBody and returns the Koin Module that
 * ModuleHelper.createModule builds from it.
 */
package co.zenbevo.android.lib.networking;

import dsl.ModuleHelper;
import networkdeps.NetworkingDependencies;
import org.koin.core.module.Module;

public abstract class NetworkingModules {
	public static final Module networkingModule(NetworkingDependencies networkingDependencies) {
		return ModuleHelper.createModule(new NetworkingModuleBody(networkingDependencies));
	}
}
