/*
 * Builds the sound Koin module by passing the given ConfigProvider to the DIKt$soundModule$1 body.
 */
package co.zenbevo.android.lib.sound;

import app.viewmodel2.ConfigProvider;

import dsl.ModuleDsl;

import org.koin.core.module.Module;

public abstract class SoundModule {

    public static final Module createModule(ConfigProvider cp) {
        return ModuleDsl.module(new DIKt$soundModule$1(cp));
    }

}
