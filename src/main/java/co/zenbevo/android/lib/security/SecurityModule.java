/*
 * Builds the security Koin module by handing the given ConfigProvider to SecurityModuleBody.
 */
package co.zenbevo.android.lib.security;

import app.viewmodel2.ConfigProvider;

import dsl.ModuleDsl;

import org.koin.core.module.Module;

public abstract class SecurityModule {

    public static final Module createModule(ConfigProvider cpProvider) {
        return ModuleDsl.module(new SecurityModuleBody(cpProvider));
    }

}
