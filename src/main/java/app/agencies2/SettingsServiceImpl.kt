package app.agencies2

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import app.contracts.ArrivalSettings
import app.media.AbstractDelegate
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import services.SettingsService

/**
 * Schedules the periodic agencies refresh (ZenbeVoAgencyWorker) under workPolicy, its unique work
 * name. The agency config carries no interval, so the refresh runs once a day.
 */
class SettingsServiceImpl(
    val context: Context,
    settings: ArrivalSettings
) : AbstractDelegate(3, settings), SettingsService {

    override val workName: String
        get() = "agencies_background_refresh"

    /** The unique work name the request is enqueued under; the same as workName. */
    val workPolicy: String
        get() = workName

    override val repeatInterval: Long
        get() = 1L

    override val timeUnit: TimeUnit
        get() = TimeUnit.DAYS

    // The refresh only runs with a network connection
    override val initialData: Pair<Int, Constraints> =
        Pair(0, Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())

    /** The worker request, or null when the one scheduled before is unchanged. */
    fun findWorkInfo(workerClass: KClass<out ListenableWorker>, data: Data?): PeriodicWorkRequest? =
        buildWorkRequest(workerClass, data)
}
