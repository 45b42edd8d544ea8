/*
 * Builds the notifications Koin module by passing the given ConfigProvider to the
 * DIKt$notificationsModule$1 body.
 */
package co.zenbevo.android.lib.notifications;

import app.viewmodel2.ConfigProvider;

import dsl.ModuleDsl;

import org.koin.core.module.Module;

public abstract class NotificationsModule {

    public static final Module createModule(ConfigProvider cp) {
        return ModuleDsl.module(new DIKt$notificationsModule$1(cp));
    }

}
