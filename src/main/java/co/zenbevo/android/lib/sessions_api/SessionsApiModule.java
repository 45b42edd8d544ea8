/*
 * Builds the sessions API Koin module by handing the given ConfigProvider to SessionsModuleBody.
 */
package co.zenbevo.android.lib.sessions_api;

import app.viewmodel2.ConfigProvider;

import dsl.ModuleDsl;

import org.koin.core.module.Module;

public abstract class SessionsApiModule {

    public static final Module createModule(ConfigProvider cp) {
        return ModuleDsl.module(new SessionsModuleBody(cp));
    }

}
