package travel.ticketless.app.widget.favourites

import android.content.Context
import androidx.work.WorkerParameters
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.AppSettingsProvider
import stopquery.StopQueryDao
import app.contracts.ArrivalSettings
import travel.ticketless.app.widget.favourites.worker.FavouritesBrabeTec

/**
 * Builds FavouritesBrabeTec for a Koin worker definition, resolving context, WorkerParameters,
 * settings, StopQueryDao and ArrivalSettings from the scope by class. A missing binding throws
 * when the worker is created.
 */
class FavouritesBrabeTecFactory :
    Function2<Scope, ParametersHolder, FavouritesBrabeTec> {
    override fun invoke(
        `$this$worker`: Scope,
        it: ParametersHolder
    ): FavouritesBrabeTec = FavouritesBrabeTec(
        context = `$this$worker`.get(
            Context::class
        ),
        workerParams = `$this$worker`.get(
            WorkerParameters::class
        ),
        configManager = `$this$worker`.get(
            AppSettingsProvider::class
        ),
        transitStopManager = `$this$worker`.get(
            StopQueryDao::class
        ),
        storeManager = `$this$worker`.get(
            ArrivalSettings::class
        )
    )
}
