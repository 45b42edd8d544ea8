/*
 * Bundles many unrelated background jobs into one Callable: caseIndex picks the job, and two
 * untyped arguments are cast by each branch to the types that job needs. The branches handle
 * Stripe payment results, save remote-config fetch settings and a config file, apply a WorkManager
 * worker's outcome, read and write transit stops in Room, start the Firebase messaging service and
 * decode alert JSON. A caller must pass the argument pair its index expects, because a wrong pair
 * fails with ClassCastException at the cast. The value returned depends on the branch: an id, a
 * Boolean, a list, a status code, Unit or null.
 */
package app.background

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase_Impl
import app.alerts.ui.CursorColumns
import app.alerts.ui.CursorQueries
import app.alerts.ui.SettingsComposables
import app.alerts2.AlertRepository
import androidx.collection.ArrayMap
import app.config.ConfigFileHolder
import app.config.ConfigPayload
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.config.settings.SettingsSnapshot
import app.db.QueryFactory
import kotlinx.serialization.json.Json
import app.messaging.MessagingDispatcher
import com.google.firebase.messaging.WakeLockAccess
import app.stripe.payment.StripePaymentMethod as StripePaymentProvider
import billing.PaymentInteractor as PaymentMethodApi
import app.index.IndexSource as PaymentMethodRepository
import transitdao.TransitStopDao
import app.alerts.DispatchRunnable as MultiTaskRunnable
import transitdao.TransitStopDao as StopsDaoImpl
import app.transit.model.TransitStopHeaderModelRoom
import app.transit.model.TransitStopModelRoom
import app.transit.model.TransitStopModelRoomView
import app.transit.stops.TransitStopRepository
import app.stripe.payment.StripePaymentMethod
import app.util2.getStripeClientSecret
import androidx.work.ListenableWorker.Result.Retry
import androidx.work.ListenableWorker.Result.Success
import androidx.work.Logger
import app.work.state.WorkEvent
import app.work.state.WorkFailure
import app.work.state.WorkResultSuccess
import app.work.state.WorkStatusChanged
import clock.ToStringHelper
import co.zenbevo.android.lib.alerts.models.AlertNotificationPayload
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.payment.stripe.card.StripeCardAddActivity
import co.zenbevo.android.lib.payment.stripe.model.StripeSession
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentProviderError
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import com.stripe.android.model.CardParams
import com.stripe.android.model.PaymentMethodCreateParams
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.Callable

/**
 * Only the case index and its two arguments are held here. All the work happens in call, so an
 * instance can be built on one thread and run later on an executor.
 */
class MultiTaskCallable(
    val secondaryArg: Any?,
    val caseIndex: Int,
    val primaryArg: Any?
) : Callable<Any> {

    /**
     * Builds case 9 from an incoming Intent. The intent is stored as secondaryArg and the context
     * as primaryArg, which is the order case 9 casts them back in.
     */
    constructor(context: Context, intent: Intent) : this(intent, 9, context)

    // The case index selects which background task this callable runs.
    @Throws(IOException::class)
    override fun call(): Any? {
        // Each branch must assign result exactly once. The val together with the when's else
        // branch lets the compiler check that every path does so.
        val result: Any?
        when (caseIndex) {
            0 -> {
                val intent = secondaryArg as Intent
                // Maps the STRIPE_OUTCOME extra to an error, and only 1 means success. For
                // example, 3 throws UserCancelled. A missing extra reads as 0 and, like any value
                // outside 1 to 4, becomes InternalError.
                val error = when (intent.getIntExtra("STRIPE_OUTCOME", 0)) {
                    1 -> null
                    2 -> PaymentProviderError.Declined
                    3 -> PaymentProviderError.UserCancelled
                    4 -> PaymentProviderError.Cancelled
                    else -> PaymentProviderError.InternalError
                }
                if (error != null) {
                    throw error
                }
                // Even on success a client secret is still required. A missing secret, or a
                // retrieved intent with no id, both end in InternalError, so this branch only ever
                // returns a non-null id string. The synchronous retrieval blocks the calling
                // thread.
                val clientSecret = intent.getStripeClientSecret()
                val paymentIntentId: String = (
                    if (clientSecret != null) {
                        (
                            primaryArg as GooglePayMethod
                            ).stripe.retrievePaymentIntentSynchronous(clientSecret)?.id
                    } else {
                        null
                    }
                )
                    ?: throw PaymentProviderError.InternalError
                result = paymentIntentId
            }
            1 -> {
                // Copies the two fetch limits from the settings into shared preferences under the
                // store's lock, so parallel writers cannot interleave their edits. commit writes
                // synchronously, its Boolean outcome is dropped, and the branch returns null.
                val settingsSnapshot = secondaryArg as SettingsSnapshot
                val settings = primaryArg as FirebaseRemoteConfigSettings
                val store = settingsSnapshot.settingsStore
                synchronized(store.lock) {
                    store.preferences
                        .edit()
                        .putLong("fetch_timeout_in_seconds", settings.fetchTimeoutInSeconds)
                        .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds)
                        .commit()
                }
                result = null
            }
            2 -> {
                val configFileHolder = secondaryArg as ConfigFileHolder
                val configPayload = primaryArg as ConfigPayload
                val store = configFileHolder.fileStore
                // Writes the payload's text to the store's file under a lock on the store. Mode 0
                // is MODE_PRIVATE, which replaces any earlier content rather than appending to it.
                // The finally closes the stream even when the write throws.
                synchronized(store) {
                    val os = store.context.openFileOutput(store.fileName, 0)
                    try {
                        os.write(configPayload.content.toString().toByteArray())
                    } finally {
                        os.close()
                    }
                }
                result = null
            }
            3 -> {
                // Applies a finished worker's outcome to the work database and returns whether the
                // work should be rescheduled. The flag starts false and becomes true only on the
                // retry, not-yet-finished and stop-requested paths below.
                val workEvent = secondaryArg as WorkEvent
                val taskState = primaryArg as androidx.work.impl.d_2
                var reschedule = false
                val id = taskState.c
                val workSpecDao = taskState.j
                val currentState: WorkInfo.State?
                if (workEvent is WorkResultSuccess) {
                    val workResult = workEvent.result
                    // The state is read before the delete call, so the branches below see the
                    // state the work had when this outcome arrived. A null state leaves reschedule
                    // false.
                    currentState = workSpecDao.getState(id)
                    taskState.i.v().delete(id)
                    if (currentState == null) {
                        reschedule = false
                    } else if (currentState === WorkInfo.State.RUNNING) {
                        if (workResult is Success) {
                            Logger.get().info(androidx.work.impl.e_2.a, "Worker result SUCCESS for " + taskState.m)
                            // One-shot work becomes SUCCEEDED with its output saved, and then its
                            // blocked dependents are checked. Periodic work goes through
                            // taskState.c() instead and never gets the SUCCEEDED state here.
                            if (!taskState.a.isPeriodic()) {
                                workSpecDao.setState(WorkInfo.State.SUCCEEDED, id)
                                workSpecDao.setOutput(id, workResult.outputData)
                                // One timestamp is taken before the loop, so every dependent
                                // released in this pass gets the same last enqueue time.
                                val currentTimeMillis = System.currentTimeMillis()
                                val typedDelegate = taskState.k

                                for (str in typedDelegate.getDependentWorkIds(id)) {
                                    if (workSpecDao.getState(str) === WorkInfo.State.BLOCKED) {
                                        // The query yields 1 only when the dependent has no
                                        // prerequisite whose state column is other than 2. For
                                        // example, with prerequisites A and B where B's state is
                                        // still not 2, the count is 1, the comparison yields 0,
                                        // and the dependent stays BLOCKED.
                                        val statement = QueryFactory.acquire(
                                            1,
                                            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)"
                                        )
                                        statement.bindString(1, str)
                                        val database = typedDelegate.database as WorkDatabase_Impl
                                        // Room's check throws if this runs on the main thread, so
                                        // case 3 must be called from a background thread.
                                        database.assertNotMainThread()
                                        val cursor = CursorQueries.query(database, statement, false)
                                        val canEnqueue = try {
                                            // An empty cursor counts as not ready. The finally
                                            // closes the cursor and releases the statement even
                                            // when the read throws.
                                            cursor.moveToFirst() && cursor.getInt(0) != 0
                                        } finally {
                                            cursor.close()
                                            statement.release()
                                        }
                                        if (canEnqueue) {
                                            Logger.get().info(androidx.work.impl.e_2.a, "Setting status to enqueued for $str")
                                            workSpecDao.setState(WorkInfo.State.ENQUEUED, str)
                                            workSpecDao.setLastEnqueueTime(currentTimeMillis, str)
                                        }
                                    }
                                }
                            } else {
                                taskState.c()
                            }
                        } else if (workResult is Retry) {
                            // Retry asks for a reschedule whether or not the work is periodic. The
                            // failure branch below instead splits on isPeriodic and leaves
                            // reschedule false.
                            Logger.get().info(androidx.work.impl.e_2.a, "Worker result RETRY for " + taskState.m)
                            taskState.b(-256)
                            reschedule = true
                        } else {
                            Logger.get().info(androidx.work.impl.e_2.a, "Worker result FAILURE for " + taskState.m)
                            if (!taskState.a.isPeriodic()) {
                                taskState.d(workResult)
                            } else {
                                taskState.c()
                            }
                        }
                    } else if (!currentState.isFinished) {
                        taskState.b(-512)
                        reschedule = true
                    }
                } else if (workEvent is WorkFailure) {
                    // A failure event records its result through taskState.d without reading the
                    // stored state, and it never asks for a reschedule.
                    taskState.d(workEvent.result)
                } else if (workEvent is WorkStatusChanged) {
                    val stopReason = workEvent.reason
                    currentState = workSpecDao.getState(id)
                    // Missing or finished work is left as it is. Otherwise the work goes back to
                    // ENQUEUED with the stop reason recorded and its schedule request time reset
                    // to -1, and the caller is told to reschedule.
                    if (currentState == null || currentState.isFinished) {
                        Logger.get().debug(androidx.work.impl.e_2.a, "Status for $id is $currentState ; not doing any work")
                    } else {
                        Logger.get().debug(androidx.work.impl.e_2.a, "Status for $id is $currentState; not doing any work and rescheduling for later execution")
                        workSpecDao.setState(WorkInfo.State.ENQUEUED, id)
                        workSpecDao.setStopReason(stopReason, id)
                        workSpecDao.setScheduleRequestedAt(-1L, id)
                        reschedule = true
                    }
                } else {
                    // Any WorkEvent subtype other than the three handled above fails here instead
                    // of returning a default.
                    throw NoWhenBranchMatchedException()
                }
                result = reschedule
            }
            4 -> {
                val transitStopRepository = secondaryArg as TransitStopRepository
                val stopId = primaryArg as String
                // Reads arrival data only from the repository's in-memory cache, with no database
                // access in this branch. A null from the cache passes through the nullable cast.
                result = (transitStopRepository.cache.get(stopId)) as TransitStopArrivalListModel?
            }
            5 -> {
                // Loads the stops whose primaryCode is in the given list, together with their
                // related lists, and converts them to stop models.
                val transitLibroom = secondaryArg as ZenbeVoTransitRoomStore
                val stopsDao = transitLibroom.stopDao()
                val converters = stopsDao.routeCache
                @Suppress("UNCHECKED_CAST")
                val listOfStopIds = primaryArg as ArrayList<String>
                val _stringBuilder: StringBuilder =
                    ToStringHelper.builderOf("SELECT * FROM TransitStop WHERE primaryCode IN (")
                // The bind loop below numbers arguments from 1 up to the list size, so the SQL
                // must hold exactly that many placeholders. For example, three ids bind indices 1,
                // 2 and 3, while an empty list binds nothing.
                val _inputSize: Int = listOfStopIds.size
                SettingsComposables.appendPlaceholders(_inputSize, _stringBuilder)
                val _sql = _stringBuilder.append(")").toString()
                val _statement = QueryFactory.acquire(_inputSize, _sql)
                var _argIndex: Int = 1
                for (_item: String in listOfStopIds) {
                    _statement.bindString(_argIndex, _item)
                    _argIndex++
                }
                val database = stopsDao.db
                database.assertNotMainThread()
                // Stops and their related lists are read inside one transaction, so both reads see
                // the same data. The outer finally ends the transaction, which rolls it back if
                // setTransactionSuccessful was never reached.
                database.beginTransaction()
                val stopViews = try {
                    val cursor = CursorQueries.query(database, _statement, true)
                    try {
                        // Column indexes are looked up once, before either loop, so a missing
                        // column fails here rather than partway through the rows.
                        val primaryCodeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "primaryCode")
                        val typeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "type")
                        val nameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "name")
                        val bearingIndex = CursorColumns.getColumnIndexOrThrow(cursor, "bearing")
                        val stopIndicatorIndex = CursorColumns.getColumnIndexOrThrow(cursor, "stopIndicator")
                        val allowFutureSchedulesIndex =
                            CursorColumns.getColumnIndexOrThrow(cursor, "allowFutureSchedules")
                        val iconIndex = CursorColumns.getColumnIndexOrThrow(cursor, "icon")
                        val activeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "active")
                        val journeyNodeIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "journeyNodeId")
                        val isHighDensityIndex = CursorColumns.getColumnIndexOrThrow(cursor, "isHighDensity")
                        val descriptionIndex = CursorColumns.getColumnIndexOrThrow(cursor, "description")
                        val groupingSchemeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "groupingScheme")
                        val customLinksIndex = CursorColumns.getColumnIndexOrThrow(cursor, "customLinks")
                        val latitudeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "latitude")
                        val longitudeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "longitude")
                        // The first pass creates one empty list per distinct primary code, so
                        // duplicate rows share one key. The filled map is handed to populateRoutes
                        // before the second pass reads from it.
                        val relationsByCode = ArrayMap<String, ArrayList<String>>(0)
                        while (cursor.moveToNext()) {
                            val key = cursor.getString(primaryCodeIndex)
                            if (!relationsByCode.containsKey(key)) {
                                relationsByCode.put(key, ArrayList())
                            }
                        }
                        // Rewinds to before the first row, so the second loop's moveToNext starts
                        // at row 0 again.
                        cursor.moveToPosition(-1)
                        stopsDao.populateRoutes(relationsByCode)
                        val views = ArrayList<TransitStopModelRoomView>(cursor.count)
                        while (cursor.moveToNext()) {
                            val primaryCode = cursor.getString(primaryCodeIndex)
                            val type = StopsDaoImpl.parseStopType(cursor.getString(typeIndex))
                            val name = cursor.getString(nameIndex)
                            // Nullable columns are checked with isNull first, because getInt on a
                            // null column returns 0 rather than null. Integer flags such as
                            // allowFutureSchedules count as true for any nonzero value.
                            val bearing: Int? = if (cursor.isNull(bearingIndex)) null else cursor.getInt(bearingIndex)
                            val stopIndicator =
                                if (cursor.isNull(stopIndicatorIndex)) null else cursor.getString(stopIndicatorIndex)
                            val allowFutureSchedules = cursor.getInt(allowFutureSchedulesIndex) != 0
                            val icon = converters.decodeTransitIcon(
                                if (cursor.isNull(iconIndex)) null else cursor.getString(iconIndex)
                            )
                            val active = cursor.getInt(activeIndex) != 0
                            val journeyNodeId = cursor.getString(journeyNodeIdIndex)
                            val isHighDensity = cursor.getInt(isHighDensityIndex) != 0
                            // The header is null only when description, groupingScheme and
                            // customLinks are all null. If any one of them is set, a header is
                            // built and the other two may still be null.
                            val header = if (cursor.isNull(descriptionIndex) &&
                                cursor.isNull(groupingSchemeIndex) &&
                                cursor.isNull(customLinksIndex)
                            ) {
                                null
                            } else {
                                val description =
                                    if (cursor.isNull(descriptionIndex)) null else cursor.getString(descriptionIndex)
                                val groupingScheme =
                                    StopsDaoImpl.parseGroupingScheme(cursor.getString(groupingSchemeIndex))
                                val customLinksText =
                                    if (cursor.isNull(customLinksIndex)) null else cursor.getString(customLinksIndex)
                                val customLinks =
                                    if (customLinksText == null) null else converters.decodeStopCustomLinks(customLinksText)
                                TransitStopHeaderModelRoom(description, groupingScheme, customLinks)
                            }
                            val latitude = cursor.getDouble(latitudeIndex)
                            val longitude = cursor.getDouble(longitudeIndex)
                            val location = LocationModel(latitude, longitude)
                            val stop = TransitStopModelRoom(
                                primaryCode, header, location, type, name, bearing, stopIndicator,
                                allowFutureSchedules, icon, active, journeyNodeId, isHighDensity
                            )
                            // getValue throws on a missing key. The first pass added a key for
                            // every row's primaryCode, so each row finds its list.
                            val relations = relationsByCode.getValue(cursor.getString(primaryCodeIndex))
                            views.add(TransitStopModelRoomView(stop, relations))
                        }
                        // The transaction is marked successful only after every row has been
                        // mapped, so an exception while reading leaves it to roll back.
                        database.setTransactionSuccessful()
                        views
                    } finally {
                        cursor.close()
                        _statement.release()
                    }
                } finally {
                    database.endTransaction()
                }
                // The Room views are mapped to stop models after the transaction has ended, using
                // the store's toStopModel extension.
                result = stopViews.map { with(transitLibroom) { it.toStopModel() } }
            }
            6 -> {
                val transitLibroom = secondaryArg as ZenbeVoTransitRoomStore
                val stopList = primaryArg as TransitStopListModel
                // Saves the stop list by running case 27 of MultiTaskRunnable inside the store's
                // transaction, so its writes are committed together. This branch returns Unit.
                transitLibroom.runInTransaction(MultiTaskRunnable(stopList, 27, transitLibroom))
                result = Unit
            }
            7 -> {
                val paymentMethodRepository = secondaryArg as PaymentMethodRepository
                val paymentMethodModel = primaryArg as PaymentMethodModel
                // Returns whatever find returns. Nothing is executed here.
                result = (paymentMethodRepository.source as PaymentMethodApi).find(paymentMethodModel)
            }
            8 -> {
                val transitStopDao = secondaryArg as TransitStopDao
                val stopEntities = primaryArg as ArrayList<*>
                val database = transitStopDao.db
                // saveAll runs inside an explicit transaction. If it throws, endTransaction runs
                // without the success mark and none of the entities are kept.
                database.beginTransaction()
                try {
                    transitStopDao.saveAll(stopEntities)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                result = Unit
            }
            9 -> {
                val context = primaryArg as Context
                val intent1 = secondaryArg as Intent
                // Queues the message intent on the shared dispatcher and then starts the app's
                // messaging service. The return value is -1 when a service was started, 404 when
                // none was found, 401 on SecurityException and 402 on IllegalStateException.
                val msgDispatcher = MessagingDispatcher.getInstance()
                // Level 3 is Log.DEBUG, so these lines print only when debug logging is enabled
                // for this tag.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                @Suppress("UNCHECKED_CAST")
                (msgDispatcher.pendingIntents as ArrayDeque<Intent>).offer(intent1)
                val value = Intent("com.google.firebase.MESSAGING_EVENT")
                value.setPackage(context.packageName)
                // The service class name is resolved once and cached on the dispatcher, under its
                // lock so that concurrent calls cannot resolve it twice. A failed resolution is
                // not cached, so the next call tries again.
                val serviceClassName: String? = synchronized(msgDispatcher) {
                    val cached = msgDispatcher.serviceClassName as String?
                    if (cached != null) {
                        cached
                    } else {
                        val resolveService = context
                            .packageManager
                            .resolveService(value, 0)
                        val serviceInfo = resolveService?.serviceInfo
                        if (serviceInfo == null) {
                            Log.e(
                                "FirebaseMessaging",
                                "Failed to resolve target intent service, skipping classname enforcement"
                            )
                            null
                        } else if (context
                                .packageName == serviceInfo.packageName && null != serviceInfo.name
                        ) {
                            // Only a service in this app's own package is pinned, and a relative
                            // name is made absolute. For example, ".Svc" in package "pkg" becomes
                            // "pkg.Svc".
                            var str = serviceInfo.name
                            if (str.startsWith(".")) {
                                StringBuilder().apply {
                                    append(context.packageName)
                                    append(serviceInfo.name)
                                }.also { str = it.toString() }
                            }
                            msgDispatcher.serviceClassName = str
                            str
                        } else {
                            Log.e(
                                "FirebaseMessaging",
                                "Error resolving target intent service, skipping classname " + "enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name
                            )
                            null
                        }
                    }
                }
                if (serviceClassName != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d(
                            "FirebaseMessaging",
                            "Restricting intent to a specific service: $serviceClassName"
                        )
                    }
                    // Pinning the class name makes the intent point at the resolved service.
                    // Without a name, the intent is limited only to this package.
                    value.setClassName(context.packageName, serviceClassName)
                }
                result = try {
                    // With the wake lock permission the service is started wakefully. Otherwise a
                    // plain startService is used and a debug line is logged.
                    val componentName = if (msgDispatcher.hasWakeLockPermission(context)) {
                        WakeLockAccess.startWakefulService(context, value)
                    } else {
                        val started = context.startService(value)
                        Log.d(
                            "FirebaseMessaging",
                            "Missing wake lock permission, service start may be delayed"
                        )
                        started
                    }
                    // Either start path yields a ComponentName or null, and null, meaning no
                    // matching service, maps to 404.
                    if (componentName != null) {
                        -1
                    } else {
                        Log.e(
                            "FirebaseMessaging",
                            "Error while delivering the message: ServiceIntent not found."
                        )
                        404
                    }
                } catch (e: SecurityException) {
                    Log.e(
                        "FirebaseMessaging",
                        "Error while delivering the message to the serviceIntent",
                        e
                    )
                    401
                } catch (e: IllegalStateException) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: $e")
                    402
                }
            }
            10 -> {
                val alertRepository = secondaryArg as AlertRepository
                val s = primaryArg as String
                // Decodes the alert JSON with the repository's lazily created Json instance.
                // Malformed input throws from decodeFromString rather than returning null.
                val defaultJsonDecoder = alertRepository.lazyDefault.value as Json
                val serializer = AlertNotificationPayload.serializer()
                result = (defaultJsonDecoder.decodeFromString(serializer, s)) as AlertNotificationPayload?
            }
            11 -> {
                val cardAddActivity = secondaryArg as StripeCardAddActivity
                val cardParams = primaryArg as CardParams
                // Creates a card payment method from the entered card details through the
                // activity's lazily created Stripe client. The synchronous call blocks this thread
                // until the request completes.
                result = (cardAddActivity.stripe.value.createPaymentMethodSynchronous(PaymentMethodCreateParams.createCard(cardParams)))
            }
            12 -> {
                val intent2 = secondaryArg as Intent
                // Uses the same outcome handling as case 0, except that the payment intent is
                // fetched through a StripePaymentProvider passed as primaryArg.
                val error = when (intent2.getIntExtra("STRIPE_OUTCOME", 0)) {
                    1 -> null
                    2 -> PaymentProviderError.Declined
                    3 -> PaymentProviderError.UserCancelled
                    4 -> PaymentProviderError.Cancelled
                    else -> PaymentProviderError.InternalError
                }
                if (error != null) {
                    throw error
                }
                val clientSecret = intent2.getStripeClientSecret()
                val paymentIntentId: String = (
                    if (clientSecret != null) {
                        (
                            primaryArg as StripePaymentProvider
                            ).stripe.retrievePaymentIntentSynchronous(clientSecret)?.id
                    } else {
                        null
                    }
                )
                    ?: throw PaymentProviderError.InternalError
                result = paymentIntentId
            }
            else -> {
                // Any other index, including negative ones, fetches the payment intent for the
                // session's client secret. It returns the whole intent object, not just its id.
                val stripePaymentProvider = secondaryArg as StripePaymentProvider
                val stripeSession = primaryArg as StripeSession
                result = (stripePaymentProvider.stripe.retrievePaymentIntentSynchronous(stripeSession.clientSecret))
            }
        }

        // The result is returned as Any?, so each caller must cast it to the type its branch
        // produces.
        return result
    }
}
