/*
 * Tracks a tamper state for the account and publishes it through stateSubject. At construction it
 * seeds timestampSubject from a stored ISO timestamp and loads the last saved state on an IO
 * thread. It also follows the authorization stream, persisting and then emitting each state that
 * DriftWorkerToggle produces. computeTamperState grades the time elapsed since a timestamp against
 * a limit in milliseconds.
 */
package co.zenbevo.android.lib.security.impl

import account.AccountProvider
import clock.ClockDriftManager
import notifications.NotificationFeatureType
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import co.zenbevo.android.lib.security.model.TamperStateModel
import app.settings.AppSettings as ClientConfig
import app.settings.AppSettingsProvider as ConfigSource
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Clock
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import app.clockdrift.scan.DriftWorkerToggle
import app.store.SharedPrefsStore as KeyValueStore
import app.contracts.ArrivalSettings
import app.security2.StateSerializer
import app.security.SecurityManager
import app.ui.support.EventConsumer
import io.reactivex.rxjava3.core.SingleSource
import tamper.TamperStateExpired
import app.security2.TamperStateNone
import app.security2.TamperStateUnknown
import tamper.TamperStateWarning
import app.util2.ClockAndCurveUtils
import app.util2.getString

/**
 * An implementation that monitors the account to watch for tamper manipulations.
 */
class ZenbeVoTamperManager(
    internal val accountManager: AccountProvider,
    internal val clockDriftManager: ClockDriftManager,
    internal val config: ConfigSource,
    clientConfig: ClientConfig,
    internal val storeManager: ArrivalSettings
) : NotificationFeatureType, SecurityManager {

    /**
     * Replays the latest tamper state to new subscribers; it is fed by the stored-state load and
     * by the authorization stream.
     */
    internal val stateSubject: BehaviorSubject<TamperStateModel> = BehaviorSubject.create()

    /**
     * Replays the stored timestamp if one exists; otherwise it stays empty until something emits.
     */
    internal val timestampSubject: BehaviorSubject<ZonedDateTime>

    /**
     * Holds the subscriptions started in init and by TamperRefreshErrorHandler, so disposing it
     * stops them together.
     */
    internal val disposables = CompositeDisposable()

    init {
        val timestampString = userStore().getString(KEY_TIMESTAMP)
        timestampSubject = if (timestampString != null) {
            // The stored text must match ISO_OFFSET_DATE_TIME; otherwise parse throws and
            // construction fails.
            BehaviorSubject.createDefault(
                ZonedDateTime.parse(
                    timestampString,
                    DateTimeFormatter.ISO_OFFSET_DATE_TIME
                )
            )
        } else {
            BehaviorSubject.create()
        }

        disposables.add(
            Single
                .fromCallable {
                    // A missing stored state falls back to None, so a store with no saved state
                    // starts as None.
                    userStore().get(KEY_TAMPER_STATE, StateSerializer.tamperStateSerializer) as TamperStateModel?
                        ?: TamperStateModel(TamperStateNone)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeBy {
                    stateSubject.onNext(it)
                }
        )

        // switchMap drops the inner stream of the previous authorization value whenever a new one
        // arrives, so only the latest value drives updates.
        disposables.add(
            accountManager.authorized
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .switchMap(DriftWorkerToggle(this, 0) as Function<Any, ObservableSource<TamperStateModel>>)
                .subscribeBy { model ->
                    userStore().put(KEY_TAMPER_STATE, model, StateSerializer.tamperStateSerializer)
                    // Each model is persisted before it is emitted, so a later construction can
                    // reload it as its starting state.
                    stateSubject.onNext(model)
                }
        )
    }

    /**
     * Checks the clock now while signed in (Unknown when signed out); the result is stored and
     * pushed to [stateSubject] before subscribers get it.
     */
    override fun checkTamperState(): Single<TamperStateModel> =
        accountManager.authorized.firstOrError()
            .flatMap(DriftWorkerToggle(this, 1) as Function<Boolean, SingleSource<TamperStateModel>>)
            .doOnSuccess(EventConsumer(4, this))

    /**
     * Looked up from the store manager on each call rather than held in a field.
     */
    internal fun userStore(): KeyValueStore {
        return storeManager.getStore(StoreType.USER)
    }

    companion object {

        private const val KEY_TIMESTAMP = "TIMESTAMP"

        private const val KEY_TAMPER_STATE = "tamper_state_key"

        internal fun computeTamperState(
            tamperManager: ZenbeVoTamperManager,
            timestamp: ZonedDateTime,
            spts: Long
        ): TamperStateModel {
            // Milliseconds from the timestamp to now; a timestamp in the future gives a negative
            // value and so Unknown.
            val since = Duration.between(timestamp, ClockAndCurveUtils.zonedDateTimeNow(Clock.systemDefaultZone())).toMillis()
            return when {
                // Example with spts 3,600,000 (one hour): 60 minutes or more is Expired, 45 to
                // under 60 is Warning, and under 45 is Unknown.
                since >= spts -> {
                    TamperStateModel(TamperStateExpired)
                }
                since >= spts * 0.75 -> {
                    TamperStateModel(TamperStateWarning)
                }
                else -> {
                    TamperStateModel(TamperStateUnknown)
                }
            }
        }
    }

}
