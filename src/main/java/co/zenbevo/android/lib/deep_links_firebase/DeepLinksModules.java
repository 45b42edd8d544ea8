/*
 * Returns the Koin Module that ModuleHelper builds from the Firebase deep-links module body
 * instance.
 */
package co.zenbevo.android.lib.deep_links_firebase;

import dsl.ModuleHelper;
import org.koin.core.module.Module;

public abstract class DeepLinksModules {
	public static final Module deepLinksModule() {
		return ModuleHelper.createModule(FirebaseDeepLinksModuleBody.INSTANCE);
	}
}
