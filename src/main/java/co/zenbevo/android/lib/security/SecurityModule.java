package co.zenbevo.android.lib.security;

import app.viewmodel2.ConfigProvider;

import dsl.ModuleDsl;

import modules.ModuleBuilder;

public abstract class SecurityModule {

    public static final ModuleBuilder createModule(ConfigProvider cpProvider) {
        return ModuleDsl.module(new DIKt$securityModule$1(cpProvider));
    }

}
