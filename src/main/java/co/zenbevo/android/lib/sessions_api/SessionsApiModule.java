package co.zenbevo.android.lib.sessions_api;

import app.viewmodel2.ConfigProvider;

import dsl.ModuleDsl;

import modules.ModuleBuilder;

public abstract class SessionsApiModule {

    public static final ModuleBuilder createModule(ConfigProvider cp) {
        return ModuleDsl.module(new DIKt$sessionsModule$1(cp));
    }

}
