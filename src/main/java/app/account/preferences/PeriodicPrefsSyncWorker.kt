package app.account.preferences

import android.content.Context
import androidx.work.NetworkType
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.a_2
import co.zenbevo.android.lib.account_api.preferences.impl.ZenbeVoPreferencesSyncWorker
import app.config2.ClientConfigSource
import configimpl.ClientConfigSourceImpl
import logger.Logger
import networkrequest.EmptyContentTriggers
import preferencesapi.PrefsSyncScheduler
import app.media.AbstractDelegate
import app.contracts.ArrivalSettings
import work.OneTimeRequestBuilder
import androidx.work.Constraints
import work.WorkScheduler
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import kotlin.Pair

class PeriodicPrefsSyncWorker(
    private val context: Context,
    private val configSource: ClientConfigSource,
    settings: ArrivalSettings,
) : AbstractDelegate(3, settings), PrefsSyncScheduler {

    override val requestPair: Pair<Int, Constraints>

    /**
     * Read from the client config on every access, so later schedules see a new value.
     */
    override val intervalValue: Long
        get() = (configSource as ClientConfigSourceImpl).client().prefsSyncInterval()

    override val intervalUnit: TimeUnit
        get() = TimeUnit.MINUTES

    override val workName: String
        get() = "PERIODIC_PREFS_SYNC"

    init {
        // Only a connected network is required
        val constraints = Constraints(
            EmptyContentTriggers(null),
            NetworkType.CONNECTED,
            false, false, false, false,
            -1L, -1L,
            LinkedHashSet<Any>().toSet(),
        )

        // The same constraints are used for both periodic and one-time work.
        requestPair = 0 to constraints
    }

    fun enqueueOneTimeSync() {
        val work = OneTimeRequestBuilder(ZenbeVoPreferencesSyncWorker::class.java)
            .setConstraints(requestPair.second)
            .setInitialDelay(5L, TimeUnit.SECONDS)
            .build()

        val manager: WorkScheduler = WorkManagerImpl.getInstance(context)
        // cancelSync uses the same name, so the two must stay identical.
        manager.enqueueUnique("ONE_TIME_PREFS_SYNC", work)
    }

    fun cancelSync() {
        Logger.debug(PeriodicPrefsSyncWorker::class.java, "Stopping user prefs sync")

        val manager = WorkManagerImpl.getInstance(context)
        // Both the one-time name and workName are passed, so both kinds of sync are covered.
        a_2.c(manager, "ONE_TIME_PREFS_SYNC")
        a_2.c(manager, workName)

        // Runs only after both names have been handled.
        onWorkCancelled()
    }
}
