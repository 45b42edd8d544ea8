package co.zenbevo.android.lib.dvd.zenbevo

import app.vehicles.VehiclesRepository as ZenbeVoDvdManager
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val dvdZenbeVoModule = module {
    // One shared ZenbeVoDvdManager, its constructor arguments resolved by Koin.
    singleOf(::ZenbeVoDvdManager)
}
