package co.zenbevo.android.lib.reservations_api;

import app.viewmodel2.ConfigProvider;

import dsl.ModuleDsl;

import modules.ModuleBuilder;

public abstract class ReservationsApiModule {

    public static final ModuleBuilder createModule(ConfigProvider cpProvider) {
        return ModuleDsl.module(new DIKt$reservationsModule$1(cpProvider));
    }

}
