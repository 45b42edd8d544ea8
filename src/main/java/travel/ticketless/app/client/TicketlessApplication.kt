/*
 * Sets up the whole app process in onCreate. It installs Rx error handling, sets analytics and
 * crash collection, registers a log sink and starts Koin. It then picks the map renderer, fetches
 * data sources, loads tickets, connects billing and publishes the ad-free flag. After that it
 * creates notification channels, keeps reminders and widgets in step with tickets and sign-in
 * state, and finally runs the startup tasks. The injected properties resolve lazily through
 * getKoin, so they can only be read after startKoin. The class also serves Coil its image loader.
 */
package travel.ticketless.app.client

import app.shortcuts.AccountHolder
import account.AccountHolderImpl
import android.app.Application
import android.os.Build
import android.provider.Settings
import billing.BillingConnection
import android.content.ComponentCallbacks2
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting
import co.zenbevo.android.lib.iap_google_play.GooglePlayIAPProvider
import co.zenbevo.android.lib.notifications.impl.ZenbeVoNotificationsManager
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.kotlin.Observables
import components.AppComponentProvider
import app.crash.CrashReporter
import coil.decode.SvgDecoder
import di.AppComponent
import fetchables.Fetchable
import graph.AppGraph
import graph.SourcesGraph
import iap.PurchaseSourceHolder
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.LogRegistry
import app.notifications.NotificationChannels
import app.geo.NotificationDeps
import app.dispatch.LambdaDispatcher
import app.favourites.FavouritesWidgetStore
import app.handlers.ActionHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import tickets.TicketsRepository
import app.viewmodel2.AppServiceFactory
import app.viewmodel2.AppViewModel
import app.viewmodel2.ConfigProvider
import org.koin.core.module.Module
import travel.ticketless.app.startModules
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import places.PlaceNameApi
import app.logging.LoggingReceiver
import rxdogtag2.RxDogTag
import app.wrappers.WrappedItem
import tasks.StartupTask
import app.geo.TicketNotificationHandler
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase

/**
 * Every `by inject` property resolves on first read through getKoin. Reading one before startKoin
 * in onCreate fails because no global Koin exists yet.
 */
open class TicketlessApplication : Application(), KoinComponent, AppComponentProvider, ImageLoaderFactory {
    private val iapPurchaseSource by inject<PurchaseSourceHolder>()
    private val appCallbacks by inject<ComponentCallbacks2>()
    private val subscriptionState by inject<AccountHolder>()
    private val notificationsManager by inject<NotificationChannels>()
    private val accountManager by inject<TicketNotificationHandler>()
    private val notificationChannels by inject<NotificationDeps>()
    private val startupTasks by inject<WrappedItem<@JvmSuppressWildcards StartupTask>>()
    private val placeNameApi by inject<PlaceNameApi>()
    private val ticketsWidgetSource by inject<TicketsRepository>()
    private val favouritesWidgetStore by inject<FavouritesWidgetStore>()
    /** Read by the API service configs (app.config2.ServiceProvider kind 2) when a call is made. */
    val crashReporter by inject<CrashReporter>()

    /**
     * Built on first access and shared after that. onCreate first touches it after installing
     * error handling.
     */
    val appComponent: AppComponent by lazy { AppComponent(this) }

    /**
     * The cast throws if the factory for kind 0 or 1 returns another type.
     */
    val configProvider: ConfigProvider by lazy { AppServiceFactory(this, 0).invoke() as ConfigProvider }
    val objectsConfig: AppViewModel by lazy { AppServiceFactory(this, 1).invoke() as AppViewModel }

    /**
     * The modules Koin starts with: switch2's includes as far as the program has them, the flavour
     * modules of [objectsConfig] last. When app.dispatch4.SwitchLambda compiles, the root module
     * `listOf(ticketlessModule(objectsConfig, configProvider.appConfig, this))` replaces this list.
     */
    open fun koinModules(configProvider: ConfigProvider, objectsConfig: AppViewModel): List<Module> =
        startModules(configProvider, objectsConfig)

    /**
     * Built once on first read. Every direct call to newImageLoader builds a separate loader.
     */
    val lazyImageLoader by lazy { newImageLoader() }

    final override fun onCreate() {
        super.onCreate()

        // Installed before any subscription is made, so errors from later subscriptions carry the
        // site where they were subscribed.
        RxDogTag.install()

        val errorHandler = CrashReporting.defaultErrorHandler(this)
        // Routes undeliverable Rx errors, including those from subscriptions without an error
        // callback, to the crash reporting handler instead of RxJava's default.
        RxJavaPlugins.setErrorHandler { errorHandler(it) }

        AppInitializer.initialize(this)

        val analytics = FirebaseAnalytics.getInstance(this)

        // The setting is absent on ordinary devices. A null string does not equal "true", so
        // analytics stay enabled there.
        val isInTestLab = "true" == Settings.System.getString(contentResolver, "firebase.test.lab")

        analytics.setAnalyticsCollectionEnabled(!isInTestLab)

        val crashlytics = FirebaseCrashlytics.getInstance()
        // The configuration is read, but crash collection is always enabled.
        appComponent.config
        crashlytics.setCrashlyticsCollectionEnabled(true)

        appComponent.config
        val loggingReceiver = LoggingReceiver()
        // Locked because the sinks list is shared. onTerminate clears it under the same lock.
        synchronized(LogRegistry) {
            LogRegistry.sinks.add(loggingReceiver)
        }

        // Starts the global Koin context that getKoin returns. Everything injected below depends
        // on this having run.
        startKoin {
            LambdaDispatcher(20, this@TicketlessApplication).invoke(this)
        }

        // The legacy map renderer is chosen only when the settings allow legacy drawing. Otherwise
        // the latest renderer is used.
        val useLegacyRenderer = if ((appComponent.graph as AppGraph).settings().getAllowLegacyDrawing()) {
            true
        } else {
            appComponent.config
            false
        }
        val renderer = when (useLegacyRenderer) {
            true -> MapsInitializer.Renderer.LEGACY
            false -> MapsInitializer.Renderer.LATEST
        }
        // The renderer actually granted is reported to this callback and ignored.
        MapsInitializer.initialize(this, renderer) {

        }

        (appComponent.graph as SourcesGraph).sources.forEach(Fetchable::fetch)

        // The injected callbacks receive configuration, low-memory and trim-memory events for the
        // whole app.
        registerComponentCallbacks(appCallbacks)

        // Only the first account emission is used. firstOrError fails if the stream completes
        // empty, and that failure reaches onTicketsError.
        val ticketHandler = accountManager
        (ticketHandler.accountService as AccountApiClient).observeAccount()
            .firstOrError()
            .flatMap { account -> ticketHandler.loadTickets(account) }
            .subscribeBy(
                onError = { ticketHandler.onTicketsError(it) },
                onSuccess = { ticketHandler.onTicketsLoaded(it) },
            )
            .addTo(ticketHandler.compositeDisposable)

        val purchaseSource = iapPurchaseSource.purchaseSource
        // Without a purchase source, billing setup is skipped.
        if (purchaseSource != null) {
            // Any purchase source other than GooglePlayIAPProvider makes this cast throw.
            val googlePlaySource = purchaseSource as GooglePlayIAPProvider
            // Connects only when no billing connection exists yet. Connection state is set to
            // false first, so observers see "disconnected" before connect runs.
            if (googlePlaySource.billingConnection == null) {
                googlePlaySource.connectionState.onNext(false)
                googlePlaySource.billingConnection = BillingConnection(googlePlaySource.context, googlePlaySource)
                googlePlaySource.connect(0L)
            }
        }

        val accountHolder = subscriptionState as AccountHolderImpl
        // The ad-free flag is pushed once from the stored settings at startup.
        accountHolder.adFreeSubject.onNext((accountHolder.graph as AppGraph).settings().getIsAddFreeEnabled())

        val notifications = notificationChannels
        val context = notifications.context
        // The group is created before the channel because the channel names the group id
        // "channel_group_tickets".
        val groupName = context.getString(2132019258)
        (notifications.notificationsManager as ZenbeVoNotificationsManager)
            .createChannelGroup("channel_group_tickets", groupName, null)
        val channelName = context.getString(2132018294)
        val channelDescription = context.getString(2132018290)
        (notifications.notificationsManager as ZenbeVoNotificationsManager)
            .createChannel("channel_ticket_reminders", 4, channelName, channelDescription, "channel_group_tickets")
        // combineLatest emits only after both streams have emitted. After that, each new ticket
        // list or ticketing type filters again on the io scheduler and schedules reminders. Any
        // error ends the stream and goes to onRemindersError.
        Observables.combineLatest(
            notifications.ticketsProvider.observeTickets(),
            (notifications.ticketingType as TicketingTypeUseCase).repository.observe(),
        ) { tickets, ticketingType -> notifications.ticketsForType(tickets, ticketingType) }
            .subscribeOn(Schedulers.io())
            .map { tickets -> tickets.toList() }
            .flatMapSingle { tickets -> notifications.scheduleReminders(tickets) }
            .subscribeBy(
                onError = { notifications.onRemindersError(it) },
                onNext = { notifications.onRemindersScheduled(it) },
            )
            .addTo(notifications.compositeDisposable)

        // The widgets redraw on sign-in and sign-out; the tickets widget, while signed in, also on every change of
        // the tickets or of the last used ticket.
        val signedIn = (notifications.accountService as AccountApiClient).observeSignedIn()
        // switchMap drops the previous inner stream on each sign-in change, so only the latest
        // state drives the ticket widget updates.
        signedIn.switchMap(ActionHandler(12, ticketsWidgetSource) as Function<Boolean, Observable<Any>>)
            .subscribe { LambdaDispatcher(22, notifications).invoke(it) }.addTo(notifications.compositeDisposable)
        // A second, separate subscription to the same signed-in stream. Having no error callback,
        // its errors reach the global Rx handler.
        signedIn.subscribe { LambdaDispatcher(18, favouritesWidgetStore).invoke(it) }.addTo(notifications.compositeDisposable)

        // Startup tasks run last, one after another on the calling thread, after all other setup
        // in this method.
        startupTasks.inner.forEach(StartupTask::run)
    }

    /**
     * Android calls onTerminate only in emulated processes, never on production devices.
     */
    final override fun onTerminate() {
        synchronized(LogRegistry) {
            for (entry in LogRegistry.sinks) {
                val receiver = entry.output
            }
            LogRegistry.sinks.clear()
        }
        super.onTerminate()
    }

    /**
     * SVG decoding is always added. Animated images use ImageDecoder from Android P on and
     * GifDecoder below it.
     */
    final override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this).apply {
            val factory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoderDecoder.Factory()
            } else {
                GifDecoder.Factory()
            }

            components {
                add(SvgDecoder.Factory())
                add(factory)
            }
        }.build()
    }

    /**
     * Returns the global context started in onCreate. This throws if Koin has not been started.
     */
    final override fun getKoin(): Koin {
        return GlobalContext.get()
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
