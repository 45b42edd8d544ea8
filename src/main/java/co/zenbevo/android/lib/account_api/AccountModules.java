/*
 * Each factory method wraps its dependency bundle in a module body and returns the Koin Module
 * that ModuleHelper.createModule builds from it, one for account dependencies and one for
 * preferences dependencies.
 */
package co.zenbevo.android.lib.account_api;

import account.AccountDependencies;
import dsl.ModuleHelper;
import preferences.PreferencesDependencies;
import org.koin.core.module.Module;

public abstract class AccountModules {
	public static final Module accountModule(AccountDependencies accountDependencies) {
		return ModuleHelper.createModule(new AccountModuleBody(accountDependencies));
	}

	public static final Module preferencesModule(PreferencesDependencies preferencesDependencies) {
		return ModuleHelper.createModule(new PreferencesModuleBody(preferencesDependencies));
	}
}
