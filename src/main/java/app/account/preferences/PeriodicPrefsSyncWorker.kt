/*
 * Schedules preference sync work with WorkManager. The class gives its delegate base the periodic
 * job's settings: a connected-network constraint, an interval read from client config in minutes,
 * and a fixed unique name. It can also enqueue or cancel a one-off sync. Both jobs share the one
 * constraints object built at construction. cancelSync stops the one-off and periodic work by
 * their unique names, then calls the inherited clearHash.
 */
package app.account.preferences

import android.content.Context
import androidx.work.NetworkType
import androidx.work.impl.WorkManagerImpl
import co.zenbevo.android.lib.account_api.preferences.impl.ZenbeVoPreferencesSyncWorker
import app.config2.ClientConfigSource
import logger.Logger
import preferencesapi.PrefsSyncScheduler
import app.media.AbstractDelegate
import app.contracts.ArrivalSettings
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Constraints
import androidx.work.WorkManager
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import kotlin.Pair

class PeriodicPrefsSyncWorker(
    val context: Context,
    private val configSource: ClientConfigSource,
    settings: ArrivalSettings,
) : AbstractDelegate(3, settings), PrefsSyncScheduler {

    override val initialData: Pair<Int, Constraints>

    /**
     * Read from config on each access, so a value of 30 means a run every 30 minutes.
     */
    override val repeatInterval: Long
        get() = configSource.client.prefsSyncInterval()

    override val timeUnit: TimeUnit
        get() = TimeUnit.MINUTES

    override val workName: String
        get() = "PERIODIC_PREFS_SYNC"

    init {
        // Only a connected network is required
        val constraints = Constraints(
            NetworkType.CONNECTED,
            false, false, false, false,
            -1L, -1L,
            LinkedHashSet<Constraints.ContentUriTrigger>().toSet(),
        )

        initialData = 0 to constraints
    }

    fun enqueueOneTimeSync() {
        val work = OneTimeWorkRequest.Builder(ZenbeVoPreferencesSyncWorker::class.java)
            .setConstraints(initialData.second)
            .setInitialDelay(5L, TimeUnit.SECONDS)
            .build()

        val manager: WorkManager = WorkManagerImpl.getInstance(context)
        // REPLACE drops any unfinished request under this name, so calling this again restarts the
        // 5 second delay.
        manager.enqueueUniqueWork("ONE_TIME_PREFS_SYNC", ExistingWorkPolicy.REPLACE, work)
    }

    fun cancelSync() {
        Logger.debug(PeriodicPrefsSyncWorker::class.java, "Stopping user prefs sync")

        val manager = WorkManagerImpl.getInstance(context)
        manager.cancelUniqueWork("ONE_TIME_PREFS_SYNC")
        manager.cancelUniqueWork(workName)

        clearHash()
    }
}
