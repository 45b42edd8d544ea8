package co.zenbevo.android.lib.passenger_events

import appconfig.ClientConfig
import checkin.CheckinRepository
import co.zenbevo.android.lib.passenger_events.impl.ZenbeVoPassengerEventWorker
import co.zenbevo.android.lib.passenger_events.impl.ZenbeVoPassengerEventsManager
import app.config2.ClientConfigSource
import app.networking.config.BasicLoggingConfig
import app.networking.config.RetrofitFactory
import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import passenger.PassengerApi
import app.viewmodel2.ConfigProvider

//
// Passenger events module
//

fun passengerEventsModule(provider: ConfigProvider): Module = module {
    // Client config
    single<ClientConfig> {
        // Koin builds this once, on first request, so later values from provider are not reflected
        // in the injected ClientConfig.
        provider.get()
    }

    // Api
    single {
        // Base URL and API version are lambdas calling provider.get(), so they are read when
        // RetrofitFactory invokes them, not when this module is built.
        get<RetrofitFactory>().create({ provider.get().client.passengerEventsBaseUrl }, PassengerApi::class) {
            mapping = { provider.get().client.passengerEventsApiVersion }
            logger = "Passenger Events Api" to BasicLoggingConfig.Basic
        }
    }

    // Manager
    singleOf(::ZenbeVoPassengerEventsManager).bind<CheckinRepository>()

    // Worker
    workerOf(::ZenbeVoPassengerEventWorker)
}
