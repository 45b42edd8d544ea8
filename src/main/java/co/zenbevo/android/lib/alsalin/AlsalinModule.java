/*
 * Builds this library's Koin module by passing the given ConfigProvider to the
 * DIKt$alsalinModule$1 definition body.
 */
package co.zenbevo.android.lib.alsalin;

import app.viewmodel2.ConfigProvider;

import dsl.ModuleDsl;

import org.koin.core.module.Module;

public abstract class AlsalinModule {

    public static final Module createModule(ConfigProvider cp) {
        return ModuleDsl.module(new DIKt$alsalinModule$1(cp));
    }

}
