/*
 * Builds the reservations API Koin module by handing the given ConfigProvider to
 * ReservationsModuleBody.
 */
package co.zenbevo.android.lib.reservations_api;

import app.viewmodel2.ConfigProvider;

import dsl.ModuleDsl;

import org.koin.core.module.Module;

public abstract class ReservationsApiModule {

    public static final Module createModule(ConfigProvider cpProvider) {
        return ModuleDsl.module(new ReservationsModuleBody(cpProvider));
    }

}
