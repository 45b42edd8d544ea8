package co.zenbevo.android.lib.passenger_events;

import app.viewmodel2.ConfigProvider;

import dsl.ModuleDsl;

import org.koin.core.module.Module;

public abstract class PassengerEventsModule {

    public static final Module createModule(ConfigProvider cp) {
        return ModuleDsl.module(new DIKt$passengerEventsModule$1(cp));
    }

}
