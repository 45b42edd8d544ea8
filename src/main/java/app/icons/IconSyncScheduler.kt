package app.icons

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkManager
import app.alerts.di.IconDependencies
import app.contracts.ArrivalSettings
import app.media.AbstractDelegate
import co.zenbevo.android.lib.icon_api.impl.ZenbeVoIconWorker
import java.util.concurrent.TimeUnit

/**
 * Starts and stops the periodic icon download (ZenbeVoIconWorker) for the icon manager, as the
 * agencies refresh (app.agencies2.SettingsServiceImpl) is scheduled: the icon config carries no
 * interval, so it runs once a day, on a connected network.
 */
class IconSyncScheduler(
    val context: Context,
    settings: ArrivalSettings
) : AbstractDelegate(3, settings), IconDependencies {

    override val workName: String
        get() = "icons_background_refresh"

    override val repeatInterval: Long
        get() = 1L

    override val timeUnit: TimeUnit
        get() = TimeUnit.DAYS

    override val initialData: Pair<Int, Constraints> =
        Pair(0, Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())

    /** Enqueues the work, unless the request scheduled before is unchanged. */
    override fun startWorker() {
        buildWorkRequest(ZenbeVoIconWorker::class, null)?.let { request ->
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.UPDATE, request)
        }
    }

    override fun stopWorker() {
        WorkManager.getInstance(context).cancelUniqueWork(workName)
        clearHash()
    }
}
