/*
 * Describes the unique periodic WorkManager job that refreshes reservations in the background: its
 * unique name, time unit, network constraint and intervals. The intervals come from client config
 * on each read, so config changes apply the next time the request is built. stopWork cancels the
 * job by the same unique name.
 */
package app.reservations

import android.content.Context

import androidx.work.NetworkType
import androidx.work.impl.WorkManagerImpl

import app.contracts.ArrivalSettings
import app.logging.Logger2
import app.media.AbstractDelegate

import co.zenbevo.android.lib.logging.LogLevel

import app.settings.AppSettingsProvider

import androidx.work.Constraints

import java.util.concurrent.TimeUnit

import reservationsapi.ReservationsWorkerContract

class ReservationsRefreshWorker(
    val context: Context,
    val config: AppSettingsProvider,
    settings: ArrivalSettings
) : ReservationsWorkerContract,
    AbstractDelegate(3, settings) {

    /**
     * ReservationsRefreshMapper enqueues under this name and stopWork cancels by it, so both must
     * use the same value.
     */
    override val workName = "reservations_background_refresh"

    /**
     * Both repeatInterval and flexInterval are counted in minutes.
     */
    override val timeUnit: TimeUnit
        get() = TimeUnit.MINUTES

    // background refresh only runs with a network connection
    override val initialData: Pair<Int, Constraints> = Pair(
        0,
        Constraints(
            NetworkType.CONNECTED,
            false,
            false,
            false,
            false,
            -1L,
            -1L,
            emptySet()))

    override val repeatInterval: Long
        get() = config.client.reservationTimerInterval

    /**
     * With the flex equal to the repeat interval, the job may run at any point in each period.
     */
    override val flexInterval: Long
        get() = config.client.reservationTimerInterval

    fun stopWork()
    {
        val level = LogLevel.DEBUG
        Logger2.debug(ReservationsRefreshWorker::class.java, "Stopping reservations background refresh")
        val uwManager = WorkManagerImpl.getInstance(context)
        uwManager.cancelUniqueWork(workName)
        // Runs only after the unique work has been cancelled.
        clearHash()
    }

}
