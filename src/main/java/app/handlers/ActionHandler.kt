/*
 * A single callback class stands in for many small listeners and functions, and the integer kind
 * chosen at construction decides which behaviour a shared interface method runs. target holds the
 * one object that behaviour works on and is cast to the expected type only at call time, so a kind
 * paired with the wrong target fails with a ClassCastException when first used. Some constructors
 * build or prepare the target themselves, such as an options bundle, an ad holder or a wrapped
 * EditText, while others store it as given. Several methods, including onQueryTextChange, test,
 * then, the six-flag apply and the typeface apply, ignore kind and assume one fixed target type.
 */
package app.handlers

import ads.AdHolder
import E8.DefinitionLambda as DistanceLabel
import app.di.ModuleDsl as StopDescriber
import app.favourites.rows.HistoryModelItem as HistoryItem
import app.favourites.rows.PlaceRowViewHolder as SearchItemHolder
import app.favourites.rows.RemoveAction as HistoryClick
import app.favourites.rows.SearchItemAction as PlaceClick
import app.favourites.rows.SearchModelItem as PlaceItem
import app.infopanel.InfoPanelViewModel as StopPanelViewModel
import app.infopanel.MapViewModelCallbacks as PanelLabelFormatter
import app.infopanel.PlaceSelection as StopPanelState
import app.infopanel.StopData as StopPanelData
import app.store.StoreRegistry as DefaultStoreManager
import app.util2.DistanceCalculator as DistanceText
import app.util2.TicketlessPrefs as Prefs
import app.util2.TransitStopIcons as StopIcons
import androidx.appcompat.widget.SearchView
import androidx.camera.core.Logger as CameraLog
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.impl.MutableConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.internal.TargetConfig
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.camera.core.streamsharing.StreamSharing
import androidx.camera.core.streamsharing.StreamSharingAccess
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.emoji2.text.EmojiCompat
import android.app.Application
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.EditText
import androidx.camera.core.ProcessingException
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.infopanel.TransitPanelMode as ArrivalsData
import app.infopanel.ArrivalsEmpty
import app.infopanel.ArrivalsError as ArrivalsFailed
import app.infopanel.ArrivalsHidden
import app.infopanel.ArrivalsLoading
import app.infopanel.ArrivalsWarning as ArrivalsReady
import barcodes.BarcodeRepository
import co.zenbevo.android.lib.barcode_generator.impl.ZenbeVoBarcodeService as BarcodeGeneratorImpl
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkType
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.internal.CollapsingTextHelper
import com.google.android.material.resources.CancelableFontCallback
import com.google.firebase.crashlytics.internal.common.CrashlyticsAccess
import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider
import com.google.firebase.crashlytics.internal.settings.Settings
import com.google.firebase.crashlytics.internal.settings.SettingsTransforms
import com.journeyapps.barcodescanner.DecoderThread
import app.alerts.ui.ClassUtils as LogTags
import app.logging.LogMessage as LogEntry
import app.result.BasketResult.ErrorState
import app.transit.stops.StopListSync as MarkersRepository
import app.transit.stops.TransitStopRepository as StopsRepository
import app.config2.ClientConfigSource as AppConfigService
import connect.ConnectModel
import connect.ConnectViewHolder
import com.google.common.util.concurrent.FutureCallback
import helpers.CapturedAction
import app.common.TypedDelegate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function6
import io.reactivex.rxjava3.functions.Predicate
import logger.Logger
import org.json.JSONException
import org.json.JSONObject
import providers.ChainedProvider
import providers.Checks
import providers.LazyFactory
import providers.ProviderDefaults
import providers.ProviderNode
import providers.ScopedProvider
import barcodeoptions.BarcodeOptions
import requests.QueuedRequest
import app.tickets.converters.MapValueConverter as TicketSerializers
import settings.ActionSetting
import settings.SettingItem
import settings.SettingsScreenState
import settings.SettingsSection
import settings.SettingsViewModel
import settings.ToggleSetting
import app.infopanel.CustomLinkItem
import stoppanel.CycleHireItem
import stopquery.CenterQuery
import stopquery.MapBounds
import stopquery.StopQuery
import tickets.TicketsRepository
import travel.ticketless.app.activities.main.travel.lanveNo.panel.timePicker.JourneyTimePickerDialogFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ArrivalsFragment
import travel.ticketless.app.activities.galroVel.GalroVelActivity
import java.util.Date
import java.util.UUID

/**
 * Each instance is meant to be passed to exactly one API that calls one of these interface
 * methods, so only the branch matching its kind and target ever runs.
 */
class ActionHandler : Predicate<Any>, FutureCallback<Any?>, OnFailureListener, SuccessContinuation<Any?, Void>, Function<Any, Any>,
    OnCompleteListener<Any?>, OnSuccessListener<Any?>, SearchView.OnQueryTextListener,
    Function6<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Any>, LazyFactory, CancelableFontCallback.ApplyFont {
    // Selects which of the callback behaviours this instance performs.
    val kind: Int
    /**
     * Holds the object the selected behaviour acts on; it is never checked against kind, and every
     * use casts it without a type test.
     */
    var target: Any? = null
    /**
     * Stores kind and target exactly as passed, for behaviours whose target needs no preparation.
     */
    constructor(type: Int, obj: Any?) {
        kind = type
        target = obj
    }
    /**
     * Only kinds 6 and 25 get a target here; for any other kind target stays null unless it is
     * assigned later.
     */
    constructor(type:Int) {
        kind = type
        when (kind) {
            6 -> {
                // Gives kind 6 an empty SparseArray with initial capacity 10; nothing in this
                // class reads it back as a SparseArray.
                target = SparseArray<Any?>(10)
            }
            25 -> {
                // Kind 25 starts from a fresh AdHolder with one fixed test device id already
                // added; applyAdMobExtras may remove that same id later.
                target = AdHolder();
                val trimSet = (target as AdHolder).testDeviceIds ;
                trimSet.add("B3EEABB8EE11C2BE770B684D95219ECB");
            }
        }
    }
    /**
     * Kind 4 keeps the emitter so that onComplete can pass a task's outcome to it.
     */
    constructor(emitter: SingleEmitter<*>) {
        kind = 4
        target = emitter
    }

    /**
     * Kind 24 prepares a stream sharing options bundle in place, and getOptions and buildConfig
     * later read the same bundle.
     */
    constructor(settingsTarget: MutableOptionsBundle) {
        kind = 24
        target = settingsTarget
        // A missing key throws IllegalArgumentException, which is treated as "unset". A preset
        // class is accepted only if it is StreamSharing itself; anything else fails construction.
        val defaultValue = try {
            settingsTarget.retrieveOption(TargetConfig.OPTION_TARGET_CLASS)
        } catch (e: IllegalArgumentException) {
            null
        } as Class<*>?
        if (defaultValue != null && defaultValue != StreamSharing::class.java) {
            throw IllegalArgumentException(
                "Invalid target class configuration for " + this + ": " + defaultValue
            )
        }
        // Rewriting the class is harmless when it was already StreamSharing, and it makes the
        // class present when it was unset.
        settingsTarget.insertOption(TargetConfig.OPTION_TARGET_CLASS, StreamSharing::class.java)

        // Same as above: a missing name shows up as IllegalArgumentException and counts as unset.
        val currentId = try {
            settingsTarget.retrieveOption(TargetConfig.OPTION_TARGET_NAME)
        } catch (e: IllegalArgumentException) {
            null
        }
        // A name that is already present is kept; for example, an unnamed bundle gets the
        // StreamSharing canonical name, a dash and a random UUID, so two bundles prepared this way
        // get different names.
        if (currentId == null) {
            settingsTarget.insertOption(TargetConfig.OPTION_TARGET_NAME, StreamSharing::class.java.canonicalName + "-" + UUID.randomUUID())
        }
    }
    /**
     * Kind 20 wraps the EditText; a null argument throws NullPointerException at the !!, before
     * kind or target are usable.
     */
    constructor(editText: EditText?) {
        kind = 20
        target = TypedDelegate(editText!!)
    }

    /**
     * Runs for any kind and expects target to be a QueuedRequest. The request is removed only if
     * it is still at the head of its owner's pending queue; in that case the queue state is reset
     * to 0 and the new head, if any, is picked to run next.
     */
    override fun onFailure(e: Exception) {
        val request = target as QueuedRequest
        val next = synchronized(request.owner.pending) {
            if (request.owner.pending.peek() === request) {
                request.owner.pending.remove()
                val queue = request.owner
                queue.state = 0
                queue.pending.peek() as QueuedRequest?
            } else {
                // If the failing request is not at the head, nothing is dequeued and no next
                // request is started, but its completion still fails below.
                null
            }
        }
        // The completion is failed and the next request started only after the lock is released,
        // so neither one runs while holding the pending queue's monitor.
        request.completion.setException(e)
        next?.start()
    }

    /**
     * Kind 28 wraps the parent of the target node in a ChainedProvider. Every other kind builds a
     * ScopedProvider around target, which must be an ActionHandler, using the default scope.
     */
    override fun create(): Any {
        when (kind) {
            28 -> return ChainedProvider((target as ProviderNode).parent as ProviderNode)
            else -> {
                val scope = ProviderDefaults.defaultScope
                // Checks.checkNotNull is expected to throw if no default scope has been set.
                Checks.checkNotNull(scope)
                return ScopedProvider(target as ActionHandler, scope)
            }
        }
    }

    /**
     * Maps one input value to one output, with the branch chosen by kind; each branch casts the
     * input to the type that branch expects.
     */
    override fun apply(o: Any): Any {
        when (kind) {
            // Kind 7 turns StopPanelData into the panel state; a missing stop or favourite flag
            // throws IllegalStateException from checkNotNull.
            7 -> {
                val data = o as StopPanelData
                val stop = checkNotNull(data.stop)
                val selected = checkNotNull(data.isFavourite)
                val viewModel = target as StopPanelViewModel
                val icon = StopIcons.getStopIcon(stop, viewModel.dialogRouter)
                val customName = data.customName
                val name = stop.name
                val indicator = stop.stopIndicator
                // The custom name wins over the stop name, and any indicator is appended in
                // parentheses; for example custom name Home with indicator A gives "Home (A)", and
                // with no indicator just "Home".
                val title = if (indicator == null) {
                    customName ?: name
                } else {
                    "${customName ?: name} ($indicator)"
                }
                val hybridUnits = data.useHybridDistanceUnits
                val location = stop.location
                val units = viewModel.featureFlags
                val userLocation = data.userLocation
                // Both distance strings need a user location and are null without one; the two
                // calls differ only in the label object passed last.
                val distance = if (userLocation != null) {
                    DistanceText.format(userLocation, location, units, hybridUnits, DistanceLabel(10))
                } else null
                val secondaryDistance = if (userLocation != null) {
                    DistanceText.format(userLocation, location, units, hybridUnits, PanelLabelFormatter(viewModel, 8))
                } else null
                val appConfig = viewModel.appConfig
                val linksEnabled = (appConfig as AppConfigService).client.isPanelLinksEnabled()
                val showCustomLinks = data.customLinksEnabled
                // Whether the links show depends on both flags, but the item list below checks
                // only the per-data flag, so items can hold links while linksVisible is false.
                val linksVisible = linksEnabled && showCustomLinks
                val links = stop.header?.customLinks
                var items: List<Any> = if (links != null && showCustomLinks) {
                    // Directions links are dropped from the list; for example, three links of
                    // which one is Directions give two items.
                    links.filter { it.type != CustomLinkType.Directions }.map { CustomLinkItem(it) }
                } else {
                    emptyList()
                }
                val cycleHired = TransitStopType.CycleHired
                val stopType = stop.type
                val id = stop.primaryCode
                // A cycle hire item is appended last, only for cycle hire stops and only when the
                // client enables the feature.
                if (stopType == cycleHired && (appConfig as AppConfigService).client.isCycleHireEnabled()) {
                    val dock = data.trackedArrival
                    // The dock counts as selected when the tracked arrival's stopId equals this
                    // stop's primary code; with no tracked arrival the left side is null.
                    val isSelectedDock = dock?.stopId == id
                    items = items + CycleHireItem(id, name, isSelectedDock)
                }
                val preferences = Prefs.getPreferences(viewModel.getApplication<Application>())
                // The per-stop key wins, then the shared fallback key, and if neither is stored
                // the section starts expanded.
                val expanded = preferences.getBoolean(
                    "panel_custom_links_expanded_$id",
                    preferences.getBoolean("panel_custom_links_expanded_fallback", true)
                )
                // Alerts show only when the stop has alerts and the client config allows service
                // alerts.
                val showAlerts = stop.hasAlerts && (appConfig as AppConfigService).client.showServiceAlerts
                val updatedAt = data.futureScheduleTime
                return StopPanelState(
                    stop.primaryCode, icon, title, selected, distance, secondaryDistance, linksVisible, items,
                    expanded, stop.header?.description, showAlerts, updatedAt
                )
            }
            // Kind 9 renders the input string as a barcode with default options; the repository's
            // generator must be the concrete service type.
            9 -> {
                val code = o as String
                val repository = target as BarcodeRepository
                val options = BarcodeOptions()
                return (repository.generator as BarcodeGeneratorImpl).generateBarcode(code, options)
            }
            // Kind 12, when enabled, emits on every ticket source state change and every
            // last_used_ticket change. Each source is deduplicated on its own, so the merged
            // stream can still repeat a value across sources. When disabled, it emits a single
            // Unit.
            12 -> {
                val enabled = o as Boolean
                val observable: Observable<*> = when (enabled) {
                    true -> {
                        val repository = target as TicketsRepository
                        val changes = repository.ticketSource.state.distinctUntilChanged()
                        val type = StoreManager.StoreType.USER
                        Observable.merge(
                            changes,
                            (repository.storeManager as DefaultStoreManager).getStore(type)
                                .observe("last_used_ticket", TicketSerializers.STRING)
                                .distinctUntilChanged()
                        )
                    }
                    false -> Observable.just(Unit)
                }
                return observable
            }
            // Kind 13 logs a store error at DEBUG level and turns it into a value, so the Single
            // succeeds with an ErrorState instead of failing.
            13 -> {
                val e = o as Throwable
                val sourceClass = LogTags.classOf(target as MarkersRepository)
                val level = LogLevel.DEBUG
                if (Logger.isEnabled(level)) {
                    val elements = Throwable().stackTrace
                    // Picks the caller frame at index 4 when there are more than four frames, and
                    // otherwise the last frame; for example, three frames give index 2. With no
                    // frames the method is "n/a" and the line is -1.
                    val element = if (elements.isEmpty()) {
                        null
                    } else if (elements.size <= 4) {
                        elements[elements.size - 1]
                    } else {
                        elements[4]
                    }
                    val message = "=== Markers store error -> $e"
                    val date = Date()
                    val threadId = Thread.currentThread().id
                    val threadName = Thread.currentThread().name
                    val methodName = element?.methodName ?: "n/a"
                    val lineNumber = element?.lineNumber ?: -1
                    Logger.log(
                        LogEntry(message, level, date, threadId, threadName, null, null, sourceClass, methodName, lineNumber)
                    )
                }
                // The first ErrorState argument is null and the second is the original throwable.
                return Single.just(ErrorState(null, e))
            }
            // Kind 14 saves one stop as a one-element list, then emits that same stop once the
            // save completes; a failed save fails the Single.
            14 -> {
                val stop = o as TransitStopModel
                val store = (target as StopsRepository).store
                val stopList = TransitStopListModel(listOf(stop))
                return (store as ZenbeVoTransitRoomStore).saveStops(stopList, null).toSingleDefault(stop)
            }
            // Kind 15 passes a stop list through unchanged unless a stop lacks an icon or icon
            // key; an empty list always passes.
            15 -> {
                val stopList = o as TransitStopListModel
                val stops = stopList.stops
                // takeIf turns an empty result into null, so the check below fails only when at
                // least one stop has no icon.
                val missingIcons = stops.filter { it.icon?.iconKey == null }.takeIf { it.isNotEmpty() }
                if (missingIcons != null) {
                    val builder = StringBuilder()
                    // For example, 2 problem stops out of 10 give "2 of 10 returned stops have no
                    // icon.", followed by up to five examples.
                    builder.append(missingIcons.size.toString() + " of " + stops.size + " returned stops have no icon.")
                    builder.append('\n')
                    builder.append("Example stops=" + missingIcons.take(5).joinToString(",", transform = StopDescriber(20) as (TransitStopModel) -> CharSequence))
                    builder.append('\n')
                    // Queries that are neither MapBounds nor CenterQuery add no area line to the
                    // message.
                    when (val area = target as StopQuery) {
                        is MapBounds -> {
                            builder.append("Bounding box: " + area.minX + "," + area.minY + "," + area.maxX + "," + area.maxY)
                            builder.append('\n')
                        }
                        is CenterQuery -> {
                            builder.append("Radius: " + area.x + "," + area.y + "," + area.radius + "m")
                            builder.append('\n')
                        }
                    }
                    // Any stop without an icon fails the whole list, and the message carries the
                    // count, the examples and the query area.
                    throw IllegalStateException(builder.toString())
                }
                return stopList
            }
            // Kind 17 passes loading, failed, empty and hidden states straight through as one-item
            // Singles.
            17 -> {
                val data = o as ArrivalsData
                return when (data) {
                    is ArrivalsLoading, is ArrivalsFailed, is ArrivalsEmpty, is ArrivalsHidden -> Single.just(data)
                    is ArrivalsReady -> {
                        val fragment = target as ArrivalsFragment
                        // Ready data waits for the first time selection; firstOrError fails if the
                        // selection stream completes without emitting.
                        val observable = fragment.timeProvider.observeSelection()
                        observable.firstOrError().flatMap(CapturedAction(data, 15, fragment))
                    }
                }
            }
            // Kind 19 maps a click, seen as Unit, to the view holder's connect model.
            19 -> {
                o as Unit
                return (target as ConnectViewHolder).connect as ConnectModel
            }
            // Kind 22 maps a history row click to a HistoryClick for that row's history item.
            22 -> {
                o as Unit
                val item = (target as SearchItemHolder).model as HistoryItem
                val history = item.historyItem
                return HistoryClick(history)
            }
            else -> {
                // Any other kind treats the row model as a place and wraps it in PlaceClick; a
                // holder with a different model type throws ClassCastException.
                o as Unit
                val item = (target as SearchItemHolder).model as PlaceItem
                return PlaceClick(item)
            }
        }
    }

    /**
     * Every text change goes straight to the activity's view model, and returning true marks the
     * change as handled.
     */
    override fun onQueryTextChange(query: String): Boolean {
        (target as GalroVelActivity).viewModel.setQuery(query)
        return true
    }

    // Submitting leaves the SearchView's default handling in place.
    override fun onQueryTextSubmit(query: String): Boolean = false

    // StreamSharingBuilder's getMutableConfig and getUseCaseConfig; the builder interfaces' other
    // members are not part of this class, so these are plain members.
    fun getOptions(): MutableConfig {
        // Returns the same bundle prepared by the kind 24 constructor, so changes made through it
        // are seen by buildConfig.
        return target as MutableOptionsBundle
    }

    fun buildConfig(): UseCaseConfig<*> {
        // Builds the use case config from an OptionsBundle made from the current state of that
        // bundle.
        return StreamSharingAccess.newConfig(OptionsBundle.from(target as MutableOptionsBundle))
    }

    /**
     * Stores the extras under the adapter's class name. If the bundle's _emulatorLiveAds flag is
     * true, the fixed test id is removed; a missing flag reads as false and keeps the id.
     */
    fun applyAdMobExtras(bundle: Bundle) {
        val d = (target as AdHolder);
        d.extras.putBundle( AdMobAdapter::class.java.name, bundle);
        if (AdMobAdapter::class.java == AdMobAdapter::class.java && bundle.getBoolean("_emulatorLiveAds"))
            d.testDeviceIds.remove("B3EEABB8EE11C2BE770B684D95219ECB")
    }

    /**
     * Builds the settings screen, with sections in this order: disruptions (when shown), boarding
     * capture (when authorized and not disabled), notifications, then accessibility. For example,
     * an unauthorized user with disruptions off gets two sections: notifications with only the
     * system entry, and accessibility.
     */
    override fun apply(
        captureBoardingLocation: Boolean,
        sendBoardingNotifications: Boolean,
        receiveBoardingNotifications: Boolean,
        useHybridDistanceUnits: Boolean,
        accessibilityModeEnabled: Boolean,
        authorized: Boolean
    ): Any {
        val viewModel = target as SettingsViewModel
        val sections = buildList<SettingsSection> {
            if ((viewModel.appConfig as AppConfigService).client.showDisruptions) {
                // The disruptions section holds the hybrid units toggle and the restore hidden
                // disruptions action.
                val title = viewModel.getApplication<Application>().getString(2132018707)
                val unitsTitle = viewModel.getApplication<Application>().getString(2132018284)
                val unitsSummary = viewModel.getApplication<Application>().getString(2132018285)
                val unitsToggle = ToggleSetting("hybrid_distance_units", unitsTitle, unitsSummary, null, useHybridDistanceUnits)
                val restoreTitle = viewModel.getApplication<Application>().getString(2132018709)
                val restoreSummary = viewModel.getApplication<Application>().getString(2132018710)
                val items = listOf<SettingItem>(
                    unitsToggle,
                    ActionSetting("restore_hidden_disruptions", restoreTitle, restoreSummary)
                )
                add(SettingsSection(title, items))
            }
            val appConfig = viewModel.appConfig
            // The capture toggle needs the user to be authorized and boarding capture not disabled
            // by the client config.
            if (authorized && !(appConfig as AppConfigService).client.isBoardingCaptureDisabled()) {
                val title = viewModel.getApplication<Application>().getString(2132018296)
                val captureTitle = viewModel.getApplication<Application>().getString(2132018282)
                val captureSummary = viewModel.getApplication<Application>().getString(2132018283)
                val items = listOf(
                    ToggleSetting("capture_boarding_location", captureTitle, captureSummary, null, captureBoardingLocation)
                )
                add(SettingsSection(title, items))
            }
            val notificationsTitle = viewModel.getApplication<Application>().getString(2132018288)
            val notificationItems = buildList<SettingItem> {
                val systemTitle = viewModel.getApplication<Application>().getString(2132018711)
                // The system notifications action is always first; the boarding toggles follow
                // only when the user is authorized and boarding notifications are enabled, receive
                // before send.
                add(ActionSetting("system_notifications", systemTitle, null))
                if (authorized && (appConfig as AppConfigService).client.isBoardingNotificationsEnabled()) {
                    val receiveTitle = viewModel.getApplication<Application>().getString(2132018291)
                    val receiveSummary = viewModel.getApplication<Application>().getString(2132018292)
                    add(
                        ToggleSetting(
                            "receive_boarding_notifications", receiveTitle, receiveSummary, null,
                            receiveBoardingNotifications
                        )
                    )
                    val sendTitle = viewModel.getApplication<Application>().getString(2132018293)
                    val sendSummary = viewModel.getApplication<Application>().getString(2132018297)
                    val sendExtra = viewModel.getApplication<Application>().getString(2132018289)
                    add(
                        ToggleSetting(
                            "send_boarding_notifications", sendTitle, sendSummary, sendExtra,
                            sendBoardingNotifications
                        )
                    )
                }
            }
            add(SettingsSection(notificationsTitle, notificationItems))
            val accessibilityTitle = viewModel.getApplication<Application>().getString(2132018706)
            val accessibilitySummary = viewModel.getApplication<Application>().getString(2132018705)
            val items = listOf(
                ToggleSetting("accessibility_mode", accessibilityTitle, accessibilitySummary, null, accessibilityModeEnabled)
            )
            // The accessibility section is always added last and has a null title.
            add(SettingsSection(null, items))
        }
        return SettingsScreenState(sections)
    }

    /**
     * Only the expanded typeface of the helper changes when the font arrives.
     */
    override fun apply(typeface: Typeface) {
        val helper = target as CollapsingTextHelper
        helper.setExpandedTypeface(typeface)
    }

    /**
     * Null settings log a warning and return an already completed task with a null result; any
     * other settings start sending the cached reports for target.
     */
    override fun then(result: Any?): Task<Void> {
        return if (result as Settings? == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            Tasks.forResult(null)
        } else {
            CrashlyticsAccess.sendCachedReports(target)
        }
    }

    /**
     * If EmojiCompat's load state is already 1, a fixed true state is returned; otherwise a
     * mutable state starts false and waits on the init callback.
     */
    fun createPermissionState(): State<Boolean> {
        val runtime = EmojiCompat.get()
        return if (runtime.loadState == 1) object : State<Boolean> { override val value = true } else {
            val mutableStateOf = mutableStateOf(false)
            // The listener turns the state true once loading succeeds; a failure leaves it false.
            runtime.registerInitCallback(object : EmojiCompat.InitCallback() {
                override fun onInitialized() { mutableStateOf.value = true }
            })
            mutableStateOf
        }
    }
    /**
     * Looks up the private fields by name through reflection on every call.
     */
    fun sendPendingMessage() {
        // The decoder thread's lock, running flag and handler are private fields.
        fun field(name: String): Any? =
            DecoderThread::class.java.getDeclaredField(name).apply { isAccessible = true }.get(target as DecoderThread)
        field("LOCK")!!.let {
            // Under the decoder's own lock, the message is sent only while the thread is running,
            // so a stopped decoder gets nothing.
            synchronized(it) {
                if (field("running") as Boolean)
                    (field("handler") as Handler).obtainMessage(2131363514).sendToTarget()
            }
        }
    }

    @Throws(JSONException::class)
    fun parseSettings(jSONObject: JSONObject) : Settings {
        // getInt throws JSONException when settings_version is missing or not a number.
        val i = jSONObject.getInt("settings_version")
        // Version 3 uses the v3 transform; any other version logs an error and uses the default
        // transform.
        var transform = when (i != 3) {
            true -> {
                Log.e(
                    "FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + i + ". Using default settings values.",
                    null
                )
                SettingsTransforms.defaultTransform()
            }
            false -> {
                SettingsTransforms.v3Transform()
            }
        }
        val settings = transform.parse(target as CurrentTimeProvider, jSONObject)
        return settings
    }

    /**
     * task.result throws for a failed task, and a null result fails the cast to Any; both land in
     * onError, so the emitter always gets exactly one signal.
     */
    override fun onComplete(task: Task<Any?>) {
        val emitter = target as SingleEmitter<Any>
        try {
            emitter.onSuccess(task.result as Any)
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * Kind 1 completes the future, and if set throws, the error goes to setException instead. Kind
     * 8 calls the stored function. Every other kind sends a SurfaceOutput to the node's processor.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            1 -> {
                val completer = target as CallbackToFutureAdapter.Completer<Any?>
                try {
                    completer.set(result)
                } catch (e: Throwable) {
                    completer.setException(e)
                }
            }
            8 -> {
                (target as (Any?) -> Any?).invoke(result)
            }
            else -> {
                val output = result as SurfaceOutput
                try {
                    val processor = (target as SurfaceProcessorNode).surfaceProcessor
                    // A released processor cannot take the output and closes it; otherwise the
                    // output is handed over together with a close action for it.
                    processor.onOutputSurface(output)
                } catch (e: ProcessingException) {
                    // A processing failure is only logged; it is not passed on to the caller.
                    CameraLog.e("SurfaceProcessorNode", "Failed to send SurfaceOutput to SurfaceProcessor.", e)
                }
            }
        }
    }

    /**
     * Ignores kind and the Unit input; passes only while the previous-day button is visible.
     */
    override fun test(o: Any): Boolean {
        o as Unit
        val buttonDayPrevious = (target as JourneyTimePickerDialogFragment).binding.prevDayButton
        return buttonDayPrevious.visibility == View.VISIBLE
    }

    /**
     * Kind 1 fails the future with the throwable; every other kind only logs a warning.
     */
    override fun onFailure(t: Throwable) {
        when (kind) {
            1 -> {
                (target as CallbackToFutureAdapter.Completer<Any?>).setException(t)
            }
            else -> CameraLog.w("SurfaceProcessorNode", "Downstream node failed to provide Surface.", t)
        }
    }
}
