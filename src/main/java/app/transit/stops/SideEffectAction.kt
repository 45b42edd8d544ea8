/*
 * Runs one of seven deferred side effects chosen by kind, casting target and argument to the types
 * that branch expects, so a mismatched pair fails with ClassCastException when run. The branches
 * log a saved stop count, merge a gift recipient into the user's saved-recipient list, attach a
 * Room invalidation observer, store a default payment method id, unregister a monitor listener, or
 * schedule a periodic session worker. The recipient and payment branches write to the USER store
 * from a store registry on the view model, and the session branch records the work name on the
 * scheduler.
 */
package app.transit.stops

import app.alerts.ui.ClassUtils
import app.billing.GiftingViewModel
import app.config2.ClientConfigSource
import app.disruptions.singletonListOf
import app.gift.ui.GiftTicketViewModel
import app.logging.LogMessage
import app.logging.Logger2
import app.payment2.PaymentMethodsViewModel
import app.sessions.cache.SessionRefreshWorker
import app.sessions.cache.SessionWorkScheduler
import app.store.StoreRegistry
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import co.zenbevo.android.lib.sessions_api.impl.SessionWorkCoordinator
import co.zenbevo.android.lib.sessions_api.impl.ZenbeVoSessionsWorker
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.impl.WorkManagerImpl
import diagnostics.StackTraces as CallerDataSerializer
import io.reactivex.rxjava3.functions.Action
import java.util.Date
import monitor.EventMonitor
import monitor.MonitorListener
import prefs.StringListPrefs
import prefs.StringPrefs
import sessions.SessionSpec
import strings.HashUtils
import text.StringConcat

class SideEffectAction(
    val target: Any,
    val kind: Int,
    val argument: Any
) : Action {
    override fun run() {
        when (this.kind) {
            0 -> {
                val cls = ClassUtils.javaClassOf(this.target as StopListSync);
                val prefix = "=== Saved markers to DB -> ";
                val logLevel = LogLevel.DEBUG;
                // The argument's stop count is read only when DEBUG logging is enabled.
                if (Logger2.isEnabled(logLevel)) {
                    val argCount = (this.argument as TransitStopListModel).stops.size;
                    val e = HashUtils.concat(argCount, prefix);

                    val ste = CallerDataSerializer.currentStackTrace("stackTrace");
                    var n = !ste.isEmpty();
                    val frame = if (n) {
                        // Uses the same frame choice as the other log blocks: index 4, or the last
                        // frame for traces of five or fewer, and null for an empty trace.
                        val i = if (ste.size <= 4) ste.size - 1 else 4;
                        ste[i]
                    } else null;
                    val date = Date();
                    val threadId = java.lang.Thread.currentThread().getId();
                    val threadName = java.lang.Thread.currentThread().getName();
                    val methodName = frame?.getMethodName() ?: "n/a";
                    val lineNumber = frame?.getLineNumber() ?: -1;
                    val message = LogMessage(
                        e, logLevel, date, threadId, threadName, null, null, cls, methodName,
                        lineNumber
                    );
                    Logger2.log(message);
                }
            }
            1 -> {
                // Only the second element of the target pair is saved, and the first is ignored.
                val recipient = singletonListOf((this.target as Pair<*, *>).second) as Collection<Any?>;
                val viewModel = this.argument as GiftTicketViewModel;

                val storeTypeA = StoreType.USER;
                val some = viewModel.storeManager as StoreRegistry;
                val store = some.getStore(storeTypeA);
                val key = "GIFTING_SAVED_RECIPIENTS_KEY";
                // A missing stored list is treated as empty below, so the first saved recipient
                // produces a one-item list.
                val storedList = StringListPrefs.get(store, key);

                // New recipients go first, duplicates are dropped and the list is capped
                val appended = recipient + ((storedList ?: emptyList<Any?>()) as Iterable<Any?>);
                val distinct = (appended as Iterable<Any?>).distinct();
                val settings = viewModel.clientSettings as ClientConfigSource;
                val appSettings = settings.client;
                // Example: stored [b, a, c], new recipient a and a limit of 2 give [a, b, c] after
                // distinct and [a, b] after take. Because distinct keeps the first occurrence, a
                // repeated recipient moves to the front. A limit of 0 stores an empty list, and a
                // negative limit makes take throw.
                val count = appSettings.getMaxSavedRecipients();
                val takeCount = (distinct as Iterable<Any?>).take(count);

                val storeTypeB = StoreType.USER;
                val some2 = viewModel.storeManager as StoreRegistry;
                val store2 = some2.getStore(storeTypeB);
                val key2 = "GIFTING_SAVED_RECIPIENTS_KEY";
                // The whole capped list replaces the stored one. The store is looked up again,
                // with the same type and key as the read.
                StringListPrefs.put(store2, key2, takeCount);
            }
            2 -> {
                // Uses the same merge as kind 1, except that the recipient is the target string
                // itself and the result is also published to the view model.
                val recipient = singletonListOf(this.target as String) as Collection<Any?>;
                val viewModel = this.argument as GiftingViewModel;

                val storeTypeA = StoreType.USER;
                val some = viewModel.storeManager as StoreRegistry;
                val store = some.getStore(storeTypeA);
                val key = "GIFTING_SAVED_RECIPIENTS_KEY";
                val storedList = StringListPrefs.get(store, key);

                val appended = recipient + ((storedList ?: emptyList<Any?>()) as Iterable<Any?>);
                val distinct = (appended as Iterable<Any?>).distinct();
                val config = viewModel.appSettings as ClientConfigSource;
                val appSettings = config.client;
                val count = appSettings.getMaxSavedRecipients();
                val takeCount = (distinct as Iterable<Any?>).take(count);

                val storeTypeB = StoreType.USER;
                val some2 = viewModel.storeManager as StoreRegistry;
                val store2 = some2.getStore(storeTypeB);
                val key2 = "GIFTING_SAVED_RECIPIENTS_KEY";
                StringListPrefs.put(store2, key2, takeCount);
                // postValue hands the list to LiveData observers on the main thread, so they may
                // see it only after this action returns.
                viewModel.savedRecipients.postValue(takeCount as List<String>);

            }
            3 -> {
                val db = this.target as RoomDatabase;

                val observer = this.argument as InvalidationTracker.Observer;
                val tracker = db.invalidationTracker;
                // The observer is notified of later invalidations of the tables it names until it
                // is removed from this tracker.
                tracker.addObserver(observer);

            }
            4 -> {
                val viewModel = this.target as PaymentMethodsViewModel;
                val model = this.argument as PaymentMethodModel;

                val storeTypeA = StoreType.USER;
                // Here the USER store comes from purchaseConfig, not from a storeManager field as
                // in the gifting branches.
                val store = viewModel.purchaseConfig as StoreRegistry;
                val resolvedStore = store.getStore(storeTypeA);
                val key = "KEY_DEFAULT_PAYMENT_METHOD_ID";
                val modelId = model.paymentMethodId;

                // Overwrites any earlier default with this method's id.
                StringPrefs.put(resolvedStore, key, modelId);

            }
            5 -> {
                val manager = (this.target as EventMonitor).listenerManager;
                val listener = this.argument as MonitorListener;

                // Detaches the listener through the monitor's listener manager.
                manager.unregisterListener(listener);

            }
            else -> {
                val holder = this.target as SessionWorkCoordinator;
                val sessionApi = this.argument as SessionSpec;

                // This log is attributed to SessionWorkCoordinator and the next one to
                // SessionWorkScheduler, so both appear as sources even though one action runs
                // them.
                val cls = SessionWorkCoordinator::class.java;
                val prefix = "Starting worker for ";
                val type = sessionApi.type;
                val logLevel = LogLevel.DEBUG;
                if (Logger2.isEnabled(logLevel)) {
                    // For a type shown as X, the message reads "Starting worker for X session".
                    val e = StringConcat.of(prefix, type, " session");
                    val ste = CallerDataSerializer.currentStackTrace("stackTrace");
                    var n = !ste.isEmpty();
                    val frame = if (n) {
                        val i = if (ste.size <= 4) ste.size - 1 else 4;
                        ste[i]
                    } else null;
                    val date = Date();
                    val threadId = java.lang.Thread.currentThread().getId();
                    val threadName = java.lang.Thread.currentThread().getName();
                    val methodName = frame?.getMethodName() ?: "n/a";
                    val lineNumber = frame?.getLineNumber() ?: -1;
                    val message = LogMessage(
                        e, logLevel, date, threadId, threadName, null, null, cls, methodName,
                        lineNumber
                    );
                    Logger2.log(message);
                }

                // The coordinator's refresher must be a SessionWorkScheduler, since it supplies
                // the config, context and work-name map used below.
                val refresher = holder.refresher as SessionWorkScheduler;

                val cls2 = SessionWorkScheduler::class.java;
                val prefix2 = "Attempting to schedule session worker for ";
                val type2 = sessionApi.type;
                val logLevel2 = LogLevel.DEBUG;
                if (Logger2.isEnabled(logLevel2)) {
                    val e = prefix2 + type2;
                    val ste = CallerDataSerializer.currentStackTrace("stackTrace");
                    var n = !ste.isEmpty();
                    val frame = if (n) {
                        val i = if (ste.size <= 4) ste.size - 1 else 4;
                        ste[i]
                    } else null;
                    val date = Date();
                    val threadId = java.lang.Thread.currentThread().getId();
                    val threadName = java.lang.Thread.currentThread().getName();
                    val methodName = frame?.getMethodName() ?: "n/a";
                    val lineNumber = frame?.getLineNumber() ?: -1;
                    val message = LogMessage(
                        e, logLevel2, date, threadId, threadName, null, null, cls2, methodName,
                        lineNumber
                    );
                    Logger2.log(message);
                }

                val refreshWorker = SessionRefreshWorker(refresher, sessionApi, refresher.config);
                // The session type travels in the work request's input data under the key
                // WORKER_SESSION_TYPE.
                val pair = Pair("WORKER_SESSION_TYPE", sessionApi.type);
                val inputData = Data.Builder();
                inputData.put(pair.first, pair.second);
                // Builds a request for ZenbeVoSessionsWorker, and a null result skips both the log
                // and the enqueue.
                val workRequest = refreshWorker.buildWorkRequest(
                    ZenbeVoSessionsWorker::class,
                    inputData.build()
                );
                val workName = refreshWorker.workName;
                if (workRequest != null) {
                    val cls3 = SessionRefreshWorker::class.java;
                    val logLevel3 = LogLevel.DEBUG;
                    if (Logger2.isEnabled(logLevel3)) {
                        val e = "Scheduling session worker for " + sessionApi.type;

                        val ste = CallerDataSerializer.currentStackTrace("stackTrace");
                        var n = !ste.isEmpty();
                        val frame = if (n) {
                            val i = if (ste.size <= 4) ste.size - 1 else 4;
                            ste[i]
                        } else null;
                        val date = Date();
                        val threadId = java.lang.Thread.currentThread().getId();
                        val threadName = java.lang.Thread.currentThread().getName();
                        val methodName = frame?.getMethodName() ?: "n/a";
                        val lineNumber = frame?.getLineNumber() ?: -1;
                        val message = LogMessage(
                            e, logLevel3, date, threadId, threadName, null, null, cls3,
                            methodName, lineNumber
                        );
                        Logger2.log(message);
                    }

                    val wm = WorkManagerImpl.getInstance(refresher.context);
                    // The periodic work is unique by workName, and with UPDATE any pending work
                    // under the same name is updated to the new request instead of a second copy
                    // being queued.
                    wm.enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.UPDATE, workRequest);
                }

                // The work name is recorded for this session even when no request was built and
                // nothing was enqueued.
                refresher.sessionWorkNames.put(sessionApi, workName);

            }
        }
    }
}
