package co.zenbevo.android.lib.reservations_api

import app.reservations.ReservationsRefreshWorker
import app.reservations.ReservationsStub
import app.viewmodel2.ConfigProvider
import co.zenbevo.android.lib.reservations_api.impl.ForegroundReservationsRefresher
import co.zenbevo.android.lib.reservations_api.impl.ReservationsRepository
import co.zenbevo.android.lib.reservations_api.impl.ZenbeVoReservationsWorker
import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import reservations.ReservationsApi
import reservationsapi.ReservationsWorkerContract

/**
 * The reservations module's body (ReservationsApiModule.createModule): the user's reservations over
 * ReservationsStub (the tree holds no reservations endpoint), their periodic background refresh and
 * its worker, and the foreground refresher.
 */
class `DIKt$reservationsModule$1`(private val provider: ConfigProvider) : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // Repository
            single { ReservationsRepository(ReservationsStub(), get(), get(), get(), get(), get(), get()) } bind ReservationsApi::class

            // Refresh workers
            singleOf(::ReservationsRefreshWorker) bind ReservationsWorkerContract::class
            singleOf(::ForegroundReservationsRefresher)

            // Worker
            workerOf(::ZenbeVoReservationsWorker)
        }
    }
}
