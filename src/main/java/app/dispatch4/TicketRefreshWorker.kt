/*
 * Supplies the settings for a recurring background ticket refresh job to the base class, and
 * cancels that job. The work name is fixed, both the repeat and the flex interval come from the
 * client's ticket refresh interval, and both are read in minutes. The initial data pairs 0 with a
 * constraint that requires a connected network. stopRefresh cancels the unique work under the same
 * literal name as workName, then calls clearHash.
 */
package app.dispatch4

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.WorkManager
import app.media.AbstractDelegate
import co.zenbevo.android.lib.logging.LogLevel
import diagnostics.StackTraces
import java.util.Date
import java.util.concurrent.TimeUnit
import app.logging.LogMessage
import app.logging.Logger2
import profile.ProfileRepository
import app.store.StoreRegistry
import app.di.definitions.AppStartup

public class TicketRefreshWorker(@JvmField val appContext: Context, @JvmField val accountStore: ProfileRepository, behavior: StoreRegistry) : AbstractDelegate(3, behavior), AppStartup {
    public override val workName: String
        get() = "tickets_background_refresh"

    public override val repeatInterval: Long
        get() = accountStore.client.ticketRefreshInterval()

    public override val flexInterval: Long
        get() = accountStore.client.ticketRefreshInterval()

    public override val timeUnit: TimeUnit
        get() = TimeUnit.MINUTES

    public override val initialData: Pair<Int, Constraints>
        get() = initialDefaultsPair

    @JvmField
    val initialDefaultsPair: Pair<Int, Constraints>

    fun stopRefresh() {
        val level = LogLevel.DEBUG
        if (Logger2.isEnabled(level)) {
            val elements = StackTraces.current("stackTrace")
            // Frame of the caller that requested the log entry.
            val element = when {
                elements.isEmpty() -> null
                // With four or fewer frames, the last frame stands in for index 4. For example, 3
                // frames give elements[2].
                elements.size <= 4 -> elements[elements.size - 1]
                else -> elements[4]
            }
            Logger2.log(
                LogMessage(
                    "Stopping ticket refresh",
                    level,
                    Date(),
                    Thread.currentThread().id,
                    Thread.currentThread().name,
                    null,
                    null,
                    TicketRefreshWorker::class.java,
                    element?.methodName ?: "n/a",
                    element?.lineNumber ?: -1
                )
            )
        }
        // This string must equal workName, or the scheduled job is not found and keeps running.
        WorkManager.getInstance(appContext).cancelUniqueWork("tickets_background_refresh")
        this.clearHash()
    }

    init {
        // This is assigned in init because the field is declared without an initializer.
        // initialData returns this same pair on every read.
        initialDefaultsPair = Pair(0, Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
    }
}
