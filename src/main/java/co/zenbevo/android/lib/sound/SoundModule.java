package co.zenbevo.android.lib.sound;

import app.viewmodel2.ConfigProvider;

import dsl.ModuleDsl;

import modules.ModuleBuilder;

public abstract class SoundModule {

    public static final ModuleBuilder createModule(ConfigProvider cp) {
        return ModuleDsl.module(new DIKt$soundModule$1(cp));
    }

}
