package co.zenbevo.android.lib.passenger_events;

import app.viewmodel2.ConfigProvider;

import dsl.ModuleDsl;

import modules.ModuleBuilder;

public abstract class PassengerEventsModule {

    public static final ModuleBuilder createModule(ConfigProvider cp) {
        return ModuleDsl.module(new DIKt$passengerEventsModule$1(cp));
    }

}
