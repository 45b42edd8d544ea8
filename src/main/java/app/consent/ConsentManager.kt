/*
 * Links consent and ad start-up. A form is loaded through the consent component, the stored status
 * decides whether to show it again or go on, and each path that shows no form ends in
 * initializeAds. InitializationListener reports completion by setting adManager and pushing true
 * into initializedSubject. The package's callback classes loop back into requestConsentForm and
 * showConsentForm, so consentInfo must be assigned before a form result arrives.
 */
package app.consent

import ads.AdConfigHolder
import adsinit.AdsInitializer
import adsinit.AdsService
import adsinit.FlagsHolder
import adsinit.InitStatusCallback
import adutil.AdExecutors
import adutil.AdLog
import android.content.Context
import android.os.Looper
import android.os.RemoteException
import ads.banner.BannerAdLoader
import callbacks.TaskCallback
import com.google.android.gms.internal.ads.R6_2
import com.google.android.gms.internal.ads.o9_2
import com.google.android.gms.internal.ads.u6
import com.google.android.gms.internal.consent_sdk.zzg
import composite.CompositeFactory
import consentcore.AgencyWithDetails
import consentcore.CachedProvider
import consentcore.ConsentComponent
import consentcore.ConsentFormConfig
import consentcore.FormComponentBuilder
import consentcore.FormLoader
import consentcore.IdleState
import consentcore.IndexedFactory
import consentcore.OccupancyMapping
import consentcore.StoreFactory
import app.dispatch6.MultiFunction
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ui.links.LinkClickCallback
import observable.ObservableHolder
import requests.Request
import services.ServiceDefinition
import app.alerts.mapping.MeasurementTask
import travel.ticketless.app.activities.main.MainActivity

class ConsentManager(val dependencies: AdConfigHolder) : ServiceDefinition {
    /**
     * Starts false and becomes true only through InitializationListener; initializeAds checks it
     * first, so calls after completion do nothing.
     */
    val initializedSubject = BehaviorSubject.createDefault(false)
    val isEnabled: Boolean = true
    /**
     * Must be assigned before showConsentForm runs with isUserInputNeeded false, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var consentInfo: OccupancyMapping
    var adManager: BannerAdLoader? = null

    fun initializeAds(context: Context) {
        if (initializedSubject.value == true) return
        val initializer = AdsInitializer.instance()
        val listener = InitializationListener(this, context)
        // Queue the listener if initialization is already running, or answer at once if it has finished.
        synchronized(initializer.lock) {
            if (initializer.initializing) {
                initializer.pending += listener
                return
            }
            if (initializer.initialized) {
                listener.onInitializationComplete(initializer.initializationStatus())
                return
            }
            // The first caller claims the start under the lock, so only one thread runs the set-up
            // below, and its own listener waits in pending.
            initializer.initializing = true
            initializer.pending += listener
        }
        context ?: throw IllegalArgumentException("Context cannot be null.")
        synchronized(initializer.settingsLock) {
            try {
                // A RemoteException from configuring or registering is logged, and set-up still
                // goes on to start initialization.
                initializer.configure(context)
                (initializer.service as AdsService).registerInitCallback(InitStatusCallback(0, initializer))
                (initializer.service as AdsService).registerAdapterSource(o9_2())
            } catch (e: RemoteException) {
                AdLog.error("MobileAdsSettingManager initialization failed", e)
            }
            u6.a(context)
            // Flag checks decide whether initialization is handed to the background executor, the
            // auxiliary executor, or run on this calling thread while settingsLock is held.
            if (R6_2.a.q() as Boolean && FlagsHolder.instance.flags.read(u6.S9) as Boolean) {
                AdLog.info("Initializing on bg thread")
                AdExecutors.backgroundExecutor.execute(MeasurementTask(second = initializer, kind = 9, first = context))
            } else if (R6_2.b.q() as Boolean && FlagsHolder.instance.flags.read(u6.S9) as Boolean) {
                AdExecutors.auxiliaryExecutor.execute(TaskCallback(initializer, 10, context))
            } else {
                AdLog.info("Initializing on calling thread")
                initializer.startInitialization(context)
            }
        }
    }

    /**
     * Success hands the loaded form to onSuccess; every failure, including a missing form, goes to
     * ConsentFormCallback, which starts ads.
     */
    fun requestConsentForm(activity: MainActivity, onSuccess: (AgencyWithDetails) -> Unit) {
        val success = LinkClickCallback { onSuccess(it as AgencyWithDetails) }
        val failure = ConsentFormCallback(manager = this, activity = activity)
        val loader = (ConsentComponent.from(activity).formLoaderProvider as CachedProvider).get() as FormLoader
        val handler = IdleState.mainHandler
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Method must be call on main thread.")
        }
        val form = loader.availableForm.get() as ConsentFormConfig?
        if (form == null) {
            // With no form to build, failure is told directly, so the caller still reaches
            // initializeAds without any form being shown.
            failure.onDismissed(zzg(3, "No available form can be built.").a())
        } else {
            // Wires the form's dependencies through the component before loading it.
            val builder = loader.builderProvider.get() as FormComponentBuilder
            val component = builder.component
            val contextFactory = component.contextFactory as ObservableHolder
            val cachedFactory = CachedProvider.of(IndexedFactory(contextFactory, 1))
            val formHolder = ObservableHolder(form)
            // formDelegate is given to taskRequest before formRequestProvider exists, because
            // formRequestProvider depends on taskRequest through composite; setting its target
            // later closes that cycle.
            val formDelegate = MultiFunction(3)
            val executorProvider = component.executorProvider as CachedProvider
            val taskRequest = Request(
                contextFactory,
                cachedFactory,
                component.handlerProvider as CachedProvider,
                component.storeFactory as StoreFactory,
                formDelegate,
                executorProvider,
                2,
            )
            val composite = CompositeFactory(cachedFactory, 19, taskRequest)
            val formRequestProvider = CachedProvider.of(
                Request(
                    contextFactory,
                    component.infoProvider as CachedProvider,
                    cachedFactory,
                    executorProvider,
                    formHolder,
                    composite,
                    1,
                )
            )
            if (formDelegate.target != null) throw IllegalStateException()
            formDelegate.target = formRequestProvider
            // The value from the delegate is cast to AgencyWithDetails and asked to request its
            // form with the success and failure callbacks.
            val consentForm = formDelegate.a_4() as AgencyWithDetails
            consentForm.requestForm(success, failure)
        }
    }

    /**
     * With isUserInputNeeded true the form is shown at once; otherwise the stored consent status
     * chooses between showing it and starting ads.
     */
    fun showConsentForm(activity: MainActivity, consentForm: AgencyWithDetails, isUserInputNeeded: Boolean) {
        if (isUserInputNeeded) {
            consentForm.show(activity, ConsentFormAction(manager = this, activity = activity, kind = 0))
            return
        }
        val consentInfo = consentInfo
        // loaded is read under consentInfo.lock; if it is false, the status counts as 0 and
        // preferences are never read.
        val loaded = synchronized(consentInfo.lock) {
            consentInfo.loaded
        }
        val consentStatus = if (loaded) {
            consentInfo.store.prefs.getInt("consent_status", 0)
        } else {
            0
        }
        // Statuses 0, 1 and 3 start ads. Status 2 shows the form again with a kind 1 action. Any
        // other stored value, such as 4, does neither.
        if (consentStatus == 0 || consentStatus == 1) {
            initializeAds(activity)
        } else if (consentStatus == 2) {
            consentForm.show(activity, ConsentFormAction(manager = this, activity = activity, kind = 1))
        } else if (consentStatus == 3) {
            initializeAds(activity)
        }
    }
}
