/*
 * Runs a foreground Android service that keeps a live-arrival notification up while a stop arrival
 * is being watched. A start intent stores the arrival and stop extras, resets the per-run flags
 * and pushes a value into startSubject. onCreate switch-maps that subject through a Dispatcher
 * into an observable whose items ArrivalUpdateHandler receives on the main thread. checkArrival
 * compares an arrival's expected time with the configured alert lead, and getNotification builds
 * notifications whose actions reopen MainActivity at the stop or send ACTION_END back to the
 * service. onDestroy clears the start extras, the flags and the subscriptions together.
 */
package travel.ticketless.app.liveMonitoring

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import arrivals.ArrivalsTracker
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalModel
import compat.ForegroundServiceErrors
import app.config2.ClientConfigSource
import app.events.Dispatcher
import app.util2.expectedArrival
import extensions.zonedDateTimeNow
import app.map.ModuleInitializer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import java.time.Duration
import app.transit.ArrivalUpdateHandler
import app.transit.LiveNotificationConfigurator
import app.notifications.NotificationChannels
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.settings.AppSettings
import app.settings.AppSettingsProvider
import app.settings.arrivalAlertSeconds
import co.zenbevo.android.lib.notifications.impl.ZenbeVoNotificationsManager
import stopquery.StopQueryDao
import app.icons.IconTheme
import travel.ticketless.app.activities.main.MainActivity

internal class TicketlessLiveMonitoringService : Service(), KoinComponent {

    /**
     * `by inject()` resolves lazily, so each dependency is fetched from Koin on first access, not
     * when the service is constructed.
     */
    val notificationChannels: NotificationChannels by inject()
    val arrivalsTracker: ArrivalsTracker by inject()
    val stopQueryDao: StopQueryDao by inject()
    val settingsProvider: AppSettingsProvider by inject()
    val iconTheme: IconTheme by inject()
    val clock: Clock by inject()

    /**
     * It is seeded with false so the subscription made in onCreate receives a value at once.
     */
    val startSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val compositeDisposable = CompositeDisposable()

    /**
     * These per-run flags are reset together on ACTION_START and in onDestroy; checkArrival only
     * ever sets arrivalNear to true.
     */
    var arrivalNear: Boolean = false
    var stopRequested: Boolean = false
    var startIntent: Intent? = null
    var lastArrivalId: String? = null
    var alertShown = false

    /** Set when the server answers "LiveMonitoringDisabled": monitoring stops and stays disabled (TypedWrapper kind 25). */
    var isMonitoring = false
    var isDisabled = false

    /**
     * Whether the service tracks a trip rather than a stop (app.dispatch2.DispatchConsumer case 5 then
     * starts with the tracker notification); nothing in this version starts a trip, so it stays false.
     */
    var isTripMode = false
    val disabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Reads from the latest start intent, so it is null before any ACTION_START and after
     * onDestroy.
     */
    val arrivalId: String?
        get() = startIntent?.getStringExtra("ARRIVAL_ID")

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        try {
            // stopped is false, so getNotification posts only its extra 7652 notification, and
            // startForeground posts the returned one under LIVE_MONITORING_WORKER_NOTIFICATION_ID.
            startForeground(
                LIVE_MONITORING_WORKER_NOTIFICATION_ID,
                getNotification(getChannel(), false) { ModuleInitializer(16)(it) },
            )

            // On each new startSubject value, switchMap drops the observable built for the
            // previous value, so only the latest start request feeds the handler.
            val subscribe = startSubject
                .switchMap(Dispatcher(29, this) as io.reactivex.rxjava3.functions.Function<Boolean, Observable<Any>>)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = ArrivalUpdateHandler(this, 0) as (Any) -> Unit)

            compositeDisposable += subscribe
        } catch (e: Throwable) {
            // From API 31 a refused foreground start ends the monitoring instead of crashing
            if (Build.VERSION.SDK_INT < 31) throw e
            // Other failures are rethrown; only a start-not-allowed error is absorbed, after which
            // the tracker is told to stop.
            if (!ForegroundServiceErrors.isStartNotAllowed(e)) throw e
            arrivalsTracker.stopTracking()
        }
    }

    override fun onDestroy() {
        // Disposes the start subscription; clear, unlike dispose, leaves the container usable for
        // later additions.
        compositeDisposable.clear()

        arrivalNear = false
        stopRequested = false
        lastArrivalId = null
        alertShown = false
        startIntent = null

        // Removes the extra notification that getNotification always posts under 7652.
        NotificationManagerCompat.from(this).cancel(7652)

        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // A null intent or an unknown action stops the service, while ACTION_END calls
        // stopTracking without calling stopSelf here.
        when (intent?.action) {
            ACTION_START -> {
                startIntent = intent
                arrivalNear = false
                stopRequested = false
                lastArrivalId = null
                alertShown = false
                // Emitting restarts the switchMap pipeline for the new run, even though the value
                // equals the seed.
                startSubject.onNext(false)
            }
            ACTION_END -> arrivalsTracker.stopTracking()
            else -> stopSelf()
        }
        // Keeps the restart policy that the base Service returns by default.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Without an ARRIVAL_ID extra the resources channel is used; with one, the live arrivals
     * channel is used.
     */
    private fun getChannel(): String = if (arrivalId == null) {
        "live_arrivals_resources_channel_id"
    } else {
        "live_arrivals_channel_id"
    }

    fun checkArrival(arrival: TransitStopArrivalModel) {
        val expectedArrival = arrival.expectedArrival()
        val now = clock.zonedDateTimeNow()
        // With an alert of 120 s and now at 10:00:00, the cutoff is 10:02:00; any expected arrival
        // at or before it sets arrivalNear.
        val amountOfTimeBefore = now.plus(Duration.ofSeconds(getSettings().arrivalAlertSeconds().toInt().toLong()))
        // The flag is never cleared here, so a later arrival beyond the cutoff leaves it true
        // until the next reset.
        if (expectedArrival <= amountOfTimeBefore) {
            arrivalNear = true
        }
    }

    /**
     * Requires the injected provider to be a ClientConfigSource; any other implementation fails
     * with ClassCastException.
     */
    fun getSettings(): AppSettings = (settingsProvider as ClientConfigSource).client

    /**
     * Builds two notifications with the same channel, tap intent and ID argument. The one
     * configured with argument 0 is always posted under 7652. The one configured with argument 1
     * is returned, and it is posted under LIVE_MONITORING_WORKER_NOTIFICATION_ID only when stopped
     * is true.
     */
    fun getNotification(
        channelId: String,
        stopped: Boolean,
        intentBuilder: (NotificationCompat.Builder) -> Any?,
    ): Notification {
        val firstIntent = Intent(this, MainActivity::class.java).apply {
            action = "travel.ticketless.app.widgets.favourites.TRAVEL_TAB"
            // Carries the start intent's STOP_ID under select_stop_with_id, or null before any
            // start.
            putExtra("select_stop_with_id", startIntent?.getStringExtra("STOP_ID"))
        }
        val firstNotification = (notificationChannels as ZenbeVoNotificationsManager).buildNotification(
            channelId,
            firstIntent,
            LIVE_MONITORING_WORKER_NOTIFICATION_ID,
            LiveNotificationConfigurator(intentBuilder as (Any?) -> Any?, this, 0) as NotificationCompat.Builder.() -> NotificationCompat.Builder,
        )
        (notificationChannels as ZenbeVoNotificationsManager).showNotification(7652, firstNotification)

        val secondIntent = Intent(this, MainActivity::class.java).apply {
            action = "travel.ticketless.app.widgets.favourites.TRAVEL_TAB"
            putExtra("select_stop_with_id", startIntent?.getStringExtra("STOP_ID"))
        }
        val builder = (notificationChannels as ZenbeVoNotificationsManager).buildNotification(
            channelId,
            secondIntent,
            LIVE_MONITORING_WORKER_NOTIFICATION_ID,
            LiveNotificationConfigurator(intentBuilder as (Any?) -> Any?, this, 1) as NotificationCompat.Builder.() -> NotificationCompat.Builder,
        )
        if (stopped) {
            (notificationChannels as ZenbeVoNotificationsManager).showNotification(LIVE_MONITORING_WORKER_NOTIFICATION_ID, builder)
        }
        return builder
    }

    /**
     * The delete intent and the second action both send ACTION_END, so dismissing the notification
     * stops tracking just as that action does; the first action opens MainActivity.
     */
    fun NotificationCompat.Builder.addActions() {
        setDeleteIntent(endingIntent)
        addAction(
            NotificationCompat.Action.Builder(0, getString(2132018027), startingIntent).build(),
        )
        addAction(
            NotificationCompat.Action.Builder(0, getString(2132018041), endingIntent).build(),
        )
    }

    companion object {

        /**
         * Also serves as the request code of both PendingIntents; their intents target different
         * components, so they stay distinct.
         */
        internal const val LIVE_MONITORING_WORKER_NOTIFICATION_ID = 7263

        internal const val ACTION_END =
            "travel.ticketless.app.liveArrivals.ACTION_END"
        internal const val ACTION_START =
            "travel.ticketless.app.liveArrivals.ACTION_START"
    }
}

/**
 * Rebuilt on every read, and FLAG_IMMUTABLE stops senders from filling in the intent.
 */
private val TicketlessLiveMonitoringService.endingIntent: PendingIntent get() = Intent(
    this,
    TicketlessLiveMonitoringService::class.java,
).apply {
    action = TicketlessLiveMonitoringService.ACTION_END
}.let { endingIntent ->
    PendingIntent.getService(
        /* context = */ this,
        /* requestCode = */ TicketlessLiveMonitoringService.LIVE_MONITORING_WORKER_NOTIFICATION_ID,
        /* intent = */ endingIntent,
        /* flags = */ PendingIntent.FLAG_IMMUTABLE,
    )
}

private val TicketlessLiveMonitoringService.startingIntent: PendingIntent get() {
    val contentIntent = Intent(
        this,
        MainActivity::class.java,
    ).apply {
        action = "travel.ticketless.app.widgets.favourites.TRAVEL_TAB"
        putExtra("select_stop_with_id", startIntent?.getStringExtra("STOP_ID"))
    }.let { startingIntent ->
        PendingIntent.getActivity(
            this,
            TicketlessLiveMonitoringService.LIVE_MONITORING_WORKER_NOTIFICATION_ID,
            startingIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }
    return contentIntent
}
