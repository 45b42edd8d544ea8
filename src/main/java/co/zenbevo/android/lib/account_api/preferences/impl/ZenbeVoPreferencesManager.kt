/*
 * Keeps user preferences tied to the sign-in state: each signed-in event seeds the user store from
 * the global store once and starts or cancels background sync, and sign-out cancels sync.
 * observePreference reads one key as a Boolean stream that restarts when the sign-in state
 * changes. Both paths share the user store, where the flags prefs_copied and prefs_synced gate
 * one-off steps.
 */
package co.zenbevo.android.lib.account_api.preferences.impl

import account.AccountProvider
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.impl.WorkManagerImpl
import app.settings.AppSettingsProvider
import callbacks.PlannerCallback
import app.config2.ClientConfigSource
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.account_api.preferences.models.PreferenceModel
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.persistence.store.StoreManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Clock
import java.time.ZonedDateTime
import java.util.Date
import app.logging.LogMessage
import logger.Logger
import prefcontract.PreferenceReader
import prefcontract.PreferenceWriter
import preferencesapi.PrefsSyncScheduler
import app.account.preferences.PreferencesService
import app.store.SharedPrefsStore
import app.store.StoreRegistry
import app.account.preferences.PeriodicPrefsSyncWorker
import app.contracts.ArrivalSettings
import app.preferences.Preferences
import storeutil.PreferenceStores
import storeutil.StoreFlags

/**
 * Constructor arguments are cast before use: accountApi to AccountApiClient, storeManager to
 * StoreRegistry, syncWorker to PeriodicPrefsSyncWorker, settings to ClientConfigSource; a wrong
 * type throws ClassCastException, swallowed inside the sign-in observer but escaping from
 * observePreference.
 */
internal class ZenbeVoPreferencesManager(
    val service: PreferencesService,
    val accountApi: AccountProvider,
    val storeManager: ArrivalSettings,
    val syncWorker: PrefsSyncScheduler,
    private val settings: AppSettingsProvider,
    val clock: Clock
) : PreferenceReader, PreferenceWriter, Preferences {

    companion object {
        val DISTANT_PAST = ZonedDateTime.parse("2000-01-01T00:00:00Z")
    }

    init {
        // The subscription starts as soon as the manager is built and runs on the io scheduler;
        // every value from observeSignedIn, repeated or not, goes through the branch below.
        val subs = CompositeDisposable()
        subs.add(
            (accountApi as AccountApiClient)
                .observeSignedIn()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeBy(
                    onNext = { authorized ->
                        try {
                        if (authorized) {

                            // Copy the global preferences into the user store once
                            val copied = StoreFlags.getFlag(getUserStore(), "prefs_copied") ?: false
                            // A missing flag counts as not copied. The flag is written only after
                            // setUserPreferences returns, so if the copy throws, the catch drops
                            // the event and the copy is tried again on the next signed-in event.
                            if (!copied) {
                                val globalProps = PreferenceStores.getUserPreferences(
                                    (storeManager as StoreRegistry).getStore(StoreManager.StoreType.GLOBAL)
                                )

                                // Key and value are kept and each timestamp becomes DISTANT_PAST;
                                // an empty global list still leads to the flag being set.
                                PreferenceStores.setUserPreferences(
                                    getUserStore(),
                                    globalProps.map { pref ->
                                        PreferenceModel(
                                            pref.key,
                                            pref.value,
                                            DISTANT_PAST
                                        )
                                    }
                                )

                                StoreFlags.setFlag(getUserStore(), "prefs_copied", true)
                            }

                            val periodicSyncDisabled =
                                (settings as ClientConfigSource).client.isPeriodicSyncDisabled()
                            val scheduler = syncWorker as PeriodicPrefsSyncWorker
                            // With periodic sync turned off in the client config, cancelSync is
                            // called and a one-time sync is queued, but only while the user store
                            // lacks the prefs_synced flag.
                            if (periodicSyncDisabled) {
                                scheduler.cancelSync()

                                val synced = StoreFlags.getFlag(getUserStore(), "prefs_synced") ?: false
                                if (!synced) {
                                    scheduler.enqueueOneTimeSync()
                                }
                            } else {
                                // A null work request skips both the log line and the enqueue.
                                // ExistingPeriodicWorkPolicy.UPDATE updates a job already queued
                                // under scheduler.workName instead of adding another, so repeated
                                // sign-in events leave one job.
                                scheduler.buildWorkRequest(ZenbeVoPreferencesSyncWorker::class, null)?.let {
                                    val level = LogLevel.DEBUG
                                    if (Logger.isLoggable(level)) {
                                        val elements = Thread.currentThread().stackTrace
                                        // Takes index 4 when the trace has more than four frames,
                                        // otherwise the last frame, so 3 frames give index 2; an
                                        // empty trace gives null, logged as n/a and -1.
                                        val element = if (elements.isEmpty()) {
                                            null
                                        } else if (elements.size <= 4) {
                                            elements[elements.size - 1]
                                        } else {
                                            elements[4]
                                        }
                                        Logger.log(
                                            LogMessage(
                                                "Starting user prefs sync",
                                                level,
                                                Date(),
                                                Thread.currentThread().id,
                                                Thread.currentThread().name,
                                                null,
                                                null,
                                                PeriodicPrefsSyncWorker::class.java,
                                                element?.methodName ?: "n/a",
                                                element?.lineNumber ?: -1
                                            )
                                        )
                                    }

                                    scheduler
                                        .context
                                        .let { context ->
                                            WorkManagerImpl.getInstance(context)
                                        }
                                        .enqueueUniquePeriodicWork(
                                            scheduler.workName,
                                            ExistingPeriodicWorkPolicy.UPDATE,
                                            it
                                        )
                                }
                            }
                        } else if (!authorized) {
                            (syncWorker as PeriodicPrefsSyncWorker).cancelSync()
                        }
                        } catch (e: Exception) {
                            // A failed event is dropped; the next authentication change is handled
                            // again.
                        }
                    }
                )
        )
    }

    /**
     * switchMap drops the previous list stream on each sign-in change. A missing key yields force,
     * so an absent key with force=true emits true; distinctUntilChanged then hides repeated equal
     * values.
     */
    override fun observePreference(
        key: String,
        force: Boolean
    ): Observable<Boolean> {
        return (accountApi as AccountApiClient)
            .observeSignedIn()
            .switchMap(PreferenceListFunction(this))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .switchMap(PreferenceLookupFunction(this, key))
            .map { it.map(PlannerCallback(force, 8)::apply).orElse(force) }
            .distinctUntilChanged()
    }

    /**
     * Called several times per signed-in event; each call asks the StoreRegistry for the USER
     * store again instead of holding it.
     */
    fun getUserStore(): SharedPrefsStore {
        return (storeManager as StoreRegistry).getStore(StoreManager.StoreType.USER)
    }
}
