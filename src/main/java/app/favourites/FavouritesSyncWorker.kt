/*
 * Schedules and cancels the WorkManager jobs that refresh favourites in the background. The
 * RefreshScheduler properties describe work under one unique name, with repeat and flex intervals
 * read from the favourites settings and measured in minutes. enqueueRefresh queues a one-time
 * ZenbeVoFavouritesWorker run under a second name, and both kinds of work use the network
 * constraint built in init. cancelRefresh cancels both names and then calls clearHash.
 */
package app.favourites

import app.contracts.ArrivalSettings
import android.content.Context
import androidx.work.NetworkType
import androidx.work.impl.WorkManagerImpl
import app.media.AbstractDelegate
import co.zenbevo.android.lib.favourites_api.impl.ZenbeVoFavouritesWorker
import co.zenbevo.android.lib.logging.LogLevel
import app.viewmodel2.ConfigProvider
import diagnostics.StackTraces
import favouritesapi.RefreshScheduler
import app.logging.LogMessage
import app.logging.Logger2
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Constraints
import androidx.work.WorkManager
import java.util.Date
import java.util.concurrent.TimeUnit

class FavouritesSyncWorker(
    val appContext: Context,
    val provider: ConfigProvider,
    continuation: ArrivalSettings
) : AbstractDelegate(3, continuation), RefreshScheduler {

    /**
     * This name, exposed through workName, differs from the one-time name "ut_favourites_refresh",
     * so the two jobs are replaced and cancelled independently.
     */
    val uniqueWorkName: String = "ut_favourites_background_refresh"

    val intervalUnit: TimeUnit = TimeUnit.MINUTES

    val constraintsConfig: Pair<Int, Constraints>

    init {
        val contentTriggers = LinkedHashSet<Constraints.ContentUriTrigger>()
        // Requires a connected network; the other arguments are fixed as given and the content
        // trigger set is empty.
        val constraints = Constraints(
            NetworkType.CONNECTED,
            false,
            false,
            false,
            false,
            -1L,
            -1L,
            contentTriggers.toSet()
        )
        constraintsConfig = Pair(0, constraints)
    }

    override val initialData: Pair<Int, Constraints>
        get() = constraintsConfig

    /**
     * Read from the settings on each access. flexInterval returns the same value, so repeat and
     * flex are equal, both measured in the minutes given by timeUnit.
     */
    override val repeatInterval: Long
        get() = provider.favouritesSettings().refreshInterval()

    override val flexInterval: Long
        get() = provider.favouritesSettings().refreshInterval()

    override val timeUnit: TimeUnit
        get() = intervalUnit

    override val workName: String
        get() = uniqueWorkName

    /**
     * The REPLACE policy cancels any pending or running one-time refresh under the same name
     * before queuing the new one, so repeated calls leave a single request.
     */
    fun enqueueRefresh() {
        val level = LogLevel.DEBUG
        // The stack is captured only when debug logging is enabled. Frame 4 is taken as the
        // caller, or the last frame on a shallower stack; with no frames, the log shows "n/a" and
        // -1.
        if (Logger2.isLoggable(level)) {
            val elements = StackTraces.capture("stackTrace")
            val element = if (elements.isEmpty()) {
                null
            } else if (elements.size <= 4) {
                elements[elements.size - 1]
            } else {
                elements[4]
            }
            val date = Date()
            val threadId = Thread.currentThread().id
            val threadName = Thread.currentThread().name
            val methodName = element?.methodName ?: "n/a"
            val lineNumber = element?.lineNumber ?: -1
            Logger2.log(
                LogMessage(
                    "Firing favourites sync worker once", level, date, threadId, threadName, null, null,
                    FavouritesSyncWorker::class.java, methodName, lineNumber
                )
            )
        }

        val workManager: WorkManager = WorkManagerImpl.getInstance(appContext)
        workManager.enqueueUniqueWork(
            "ut_favourites_refresh",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(ZenbeVoFavouritesWorker::class.java)
                .addTag("ut_favourites_refresh")
                .setConstraints(constraintsConfig.second)
                .build()
        )
    }

    /**
     * Both the one-time and the repeating work names are cancelled. WorkManager carries out
     * cancellation asynchronously, so clearHash runs without waiting for the cancellations to take
     * effect.
     */
    fun cancelRefresh() {
        val level = LogLevel.DEBUG
        if (Logger2.isLoggable(level)) {
            val elements = StackTraces.capture("stackTrace")
            val element = if (elements.isEmpty()) {
                null
            } else if (elements.size <= 4) {
                elements[elements.size - 1]
            } else {
                elements[4]
            }
            val date = Date()
            val threadId = Thread.currentThread().id
            val threadName = Thread.currentThread().name
            val methodName = element?.methodName ?: "n/a"
            val lineNumber = element?.lineNumber ?: -1
            Logger2.log(
                LogMessage(
                    "Stopping favourites background sync", level, date, threadId, threadName, null, null,
                    FavouritesSyncWorker::class.java, methodName, lineNumber
                )
            )
        }

        val workManager = WorkManagerImpl.getInstance(appContext)
        workManager.cancelUniqueWork("ut_favourites_refresh")
        workManager.cancelUniqueWork("ut_favourites_background_refresh")

        clearHash()
    }
}
