/*
 * Registers the reservations dependencies on the given Koin module: the Retrofit service, a
 * repository over a client built inline around that service (so only the repository reaches the
 * client), the refresh scheduler bound as ReservationsWorkerContract, the foreground refresher and
 * the WorkManager worker. Koin resolves each get() when an instance is first asked for, so
 * definition order does not matter.
 */
package co.zenbevo.android.lib.reservations_api

import app.networking.config.BasicLoggingConfig
import app.networking.config.RetrofitFactory
import app.reservations.ReservationsRefreshWorker
import app.settings.ApiConfig
import app.viewmodel2.ConfigProvider
import co.zenbevo.android.lib.reservations_api.impl.ForegroundReservationsRefresher
import co.zenbevo.android.lib.reservations_api.impl.ReservationsRepository
import co.zenbevo.android.lib.reservations_api.impl.ReservationsService
import co.zenbevo.android.lib.reservations_api.impl.ZenbeVoReservationsClient
import co.zenbevo.android.lib.reservations_api.impl.ZenbeVoReservationsWorker
import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import reservations.ReservationsApi
import reservationsapi.ReservationsWorkerContract

/**
 * The reservations module's body (ReservationsApiModule.createModule): the reservations endpoint, the
 * user's reservations over its client (ZenbeVoReservationsClient, where app.reservations.ReservationsStub
 * stood), their periodic background refresh and its worker, and the foreground refresher.
 */
class ReservationsModuleBody(private val provider: ConfigProvider) : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // Api
            single {
                // The base URL is passed as a lambda, so the config is read when the factory calls
                // it, not when this definition is declared.
                get<RetrofitFactory>().create({ provider.get().client.apiConfig().reservationsApiUrl() }, ReservationsService::class) {
                    apiVersion = { ApiConfig.API_VERSION }
                    pair = "Reservations Api" to BasicLoggingConfig.basic
                }
            }

            // Repository
            single { ReservationsRepository(ZenbeVoReservationsClient(get(), get()), get(), get(), get(), get(), get(), get()) } bind ReservationsApi::class

            // Refresh workers
            singleOf(::ReservationsRefreshWorker) bind ReservationsWorkerContract::class
            // Its ReservationsRepository argument is resolved by the repository's own type, which
            // the single above keeps; the bind there only adds ReservationsApi as a second type.
            singleOf(::ForegroundReservationsRefresher)

            // Worker
            workerOf(::ZenbeVoReservationsWorker)
        }
    }
}
