/*
 * Builds a Koin module for passenger events: the given provider supplies the client config,
 * EventStore and a Retrofit PassengerEventsApi are singletons, ZenbeVoPassengerEventsManager is
 * bound as PassengerEventsManager, and ZenbeVoPassengerEventWorker is registered with WorkManager.
 */
package co.zenbevo.android.lib.passenger_events

import app.checkin.PassengerEventsManager
import co.zenbevo.android.lib.passenger_events.impl.ZenbeVoPassengerEventWorker
import co.zenbevo.android.lib.passenger_events.impl.ZenbeVoPassengerEventsManager
import eventstore.EventStore
import app.config2.ClientConfigSource
import app.networking.config.BasicLoggingConfig
import app.networking.config.RetrofitFactory
import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import passengerapi.PassengerEventsApi
import app.viewmodel2.ConfigProvider

//
// Passenger events module
//

fun passengerEventsModule(provider: ConfigProvider): Module = module {
    // Client config
    single<ClientConfigSource> {
        provider.get()
    }

    // Event models (built from the client config and the user's preferences)
    singleOf(::EventStore)

    // Api
    single {
        // Base URL and API version are lambdas that read provider.get() each time they are
        // invoked, not values fixed when this module is built.
        get<RetrofitFactory>().create({ provider.get().client.passengerEventsBaseUrl }, PassengerEventsApi::class) {
            apiVersion = { provider.get().client.passengerEventsApiVersion }
            pair = "Passenger Events Api" to BasicLoggingConfig.basic
        }
    }

    // Manager
    singleOf(::ZenbeVoPassengerEventsManager).bind<PassengerEventsManager>()

    // Worker
    workerOf(::ZenbeVoPassengerEventWorker)
}
