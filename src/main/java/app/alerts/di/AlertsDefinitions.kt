/*
 * Resolves objects for a Koin scope by a numeric id, with each AlertsDefinitions instance fixed to
 * one id at construction. invoke casts its first argument to a Scope and returns the object for
 * that id. Ids 0 and 3 return module.api(), and ids 2, 6 and 7 return module.config(). Ids 1, 4
 * and any other id build a Retrofit service through the scope's RetrofitFactory cast to
 * ApiRetrofitClient. Id 5 picks the alerts implementation from the client config flag; when alerts
 * are off it also logs and passes WorkManager instances for "alerts" and "alert_types" to a_2.d.
 */
package app.alerts.di

import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.a_2
import app.alerts.config.AlertsConfig
import app.alerts.sources.AlertsSource
import app.alerts.sources.ArrivalsSource
import app.alerts2.AlertRepository
import app.alerts2.AlertTypesSyncWorker
import app.alerts2.AlertsApi
import app.alerts2.ContextHolder
import app.alerts2.UnsupportedAlertsService
import app.config2.ClientConfigSource
import app.contracts.ArrivalSettings
import app.di.modules2.FeatureModuleFactory
import app.fetch.AlertsFetcher
import app.icons.IconService
import app.logging.LogMessage
import app.logging.Logger2
import app.networking.config.RetrofitFactory
import app.notifications.NotificationChannels
import app.sdk.Alerts
import co.zenbevo.android.lib.alerts.impl.room.AlertsRoomDatabase
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.networking.api.impl.ApiRetrofitClient
import org.koin.core.scope.Scope
import java.time.Clock
import java.util.Date

/**
 * The module supplies the api() and config() results and is also passed into every
 * FeatureModuleFactory built here; id never changes, so one instance always serves one definition.
 */
class AlertsDefinitions(
    @JvmField val module: Alerts,
    @JvmField val id: Int
) : Ig.d_2 {
    /**
     * o must be a Scope and o1 a Bj.a_2, otherwise a ClassCastException is thrown before any
     * branch runs.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as Scope
        // The definition parameters are not used, but must be present
        o1 as Bj.a_2
        // Ids are not range-checked: any id above 7, and any negative id, falls through to the
        // AlertsFetcher branch.
        return when (id) {
            0 -> module.api()

            // The cast throws if the scope's RetrofitFactory is another implementation; the two
            // FeatureModuleFactory arguments share this module and differ only by id: 13 and 14
            // here, 19 and 17 for AlertsApi, 22 and 23 for AlertsFetcher.
            1 -> (scope.get<RetrofitFactory>() as ApiRetrofitClient)
                .create(
                    FeatureModuleFactory(module, 13), IconService::class,
                    FeatureModuleFactory(module, 14)
                ) as IconService

            2 -> module.config()

            3 -> module.api()

            4 -> (scope.get<RetrofitFactory>() as ApiRetrofitClient)
                .create(
                    FeatureModuleFactory(module, 19), AlertsApi::class,
                    FeatureModuleFactory(module, 17)
                ) as AlertsApi

            5 -> {
                // The flag is read on every resolution of id 5, and the cast throws unless
                // config() returns a ClientConfigSource. Example: true returns an AlertRepository;
                // false returns the UnsupportedAlertsService after the WorkManager calls below.
                val alertsEnabled = (module.config() as ClientConfigSource).client().alertsEnabled()
                if (alertsEnabled) {
                    // All eight dependencies come from the same scope, so each must be registered
                    // there or get fails.
                    AlertRepository(
                        scope.get<AlertsConfig>(),
                        scope.get<Clock>(),
                        scope.get<AlertsApi>(),
                        scope.get<AlertsRoomDatabase>(),
                        scope.get<NotificationChannels>(),
                        scope.get<ArrivalSettings>(),
                        scope.get<ArrivalsSource>(),
                        scope.get<AlertsSource>()
                    )
                } else {
                    // Both sources are resolved even when alerts are off, because their contexts
                    // are what the WorkManager lookups below use.
                    val arrivalsSource = scope.get<ArrivalsSource>()
                    val alertsSource = scope.get<AlertsSource>()
                    val service = UnsupportedAlertsService()
                    // Alerts are not supported, so any scheduled alert syncing is cancelled
                    val contextHolder = arrivalsSource as ContextHolder
                    val level = LogLevel.DEBUG
                    // The stack capture and LogMessage are built only when DEBUG is loggable, so
                    // otherwise the logging costs nothing.
                    if (Logger2.isLoggable(level)) {
                        val elements = Throwable().stackTrace
                        // Reports frame index 4 as the caller. With three frames it falls back to
                        // the last one, index 2, and an empty stack gives "n/a" and -1 as the
                        // source position.
                        val element = if (elements.isEmpty()) {
                            null
                        } else if (elements.size <= 4) {
                            elements[elements.size - 1]
                        } else {
                            elements[4]
                        }
                        val methodName = element?.methodName ?: "n/a"
                        val lineNumber = element?.lineNumber ?: -1
                        Logger2.log(
                            LogMessage(
                                "Stopping alerts sync", level, Date(), Thread.currentThread().id,
                                Thread.currentThread().name, null, null, ContextHolder::class.java,
                                methodName, lineNumber
                            )
                        )
                    }
                    // The WorkManager comes from the arrivals source's context, which works only
                    // because that source is also a ContextHolder.
                    val workManager = WorkManagerImpl.getInstance(contextHolder.context)
                    a_2.d(workManager, "alerts")
                    // Throws ClassCastException unless the AlertsSource bound in the scope is also
                    // an AlertTypesSyncWorker.
                    val alertTypesWorker = alertsSource as AlertTypesSyncWorker
                    if (Logger2.isLoggable(level)) {
                        val elements = Throwable().stackTrace
                        val element = if (elements.isEmpty()) {
                            null
                        } else if (elements.size <= 4) {
                            elements[elements.size - 1]
                        } else {
                            elements[4]
                        }
                        val methodName = element?.methodName ?: "n/a"
                        val lineNumber = element?.lineNumber ?: -1
                        Logger2.log(
                            LogMessage(
                                "Stopping alert types sync", level, Date(), Thread.currentThread().id,
                                Thread.currentThread().name, null, null, AlertTypesSyncWorker::class.java,
                                methodName, lineNumber
                            )
                        )
                    }
                    // Repeats the alerts steps with the alert types worker's context and the name
                    // "alert_types".
                    val typesWorkManager = WorkManagerImpl.getInstance(alertTypesWorker.context)
                    a_2.d(typesWorkManager, "alert_types")
                    // The service is created before both WorkManager calls but returned only after
                    // them, so an exception in either escapes invoke and no service is returned.
                    service
                }
            }

            6 -> module.config()

            7 -> module.config()

            else -> (scope.get<RetrofitFactory>() as ApiRetrofitClient)
                .create(
                    FeatureModuleFactory(module, 22), AlertsFetcher::class,
                    FeatureModuleFactory(module, 23)
                ) as AlertsFetcher
        }
    }
}
