package co.zenbevo.android.lib.alsalin;

import app.viewmodel2.ConfigProvider;

import dsl.ModuleDsl;

import modules.ModuleBuilder;

public abstract class AlsalinModule {

    public static final ModuleBuilder createModule(ConfigProvider cp) {
        return ModuleDsl.module(new DIKt$alsalinModule$1(cp));
    }

}
