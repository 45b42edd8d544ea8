/*
 * Implements many unrelated callback interfaces in one class, where an integer type code picks the
 * behaviour and two untyped slots hold the objects that behaviour works on. Most interface methods
 * switch on the type code and cast primary and secondary to whatever that branch expects. A
 * mismatched pairing of code and values therefore fails with a ClassCastException when the
 * callback fires, not when the instance is built. The branches connect RxJava streams, CameraX
 * futures, Play Services tasks, Firebase components and Remote Config, transport event storage,
 * and Android menus. Instances hold no mutable state of their own; any shared state lives in the
 * objects passed in.
 */
package app.callbacks

import account.StoragePolicy
import accountapi.UserInfoModel as UserInfo
import app.stopcalls.StopCallEventAction as MenuAction
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.MenuItem
import android.view.Surface
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.o1_2
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
import androidx.work.DirectExecutor
import androidx.work.rxjava3.RxWorker
import cameracore.CameraStateValue
import cameracore.RenderSettings
import androidx.camera.core.SurfaceRequest
import cameraimpl.ListenedValue
import cameraimpl.SessionBuilder
import cameraimpl.ValueListener
import co.zenbevo.android.lib.account_api.impl.AccountApiClient as AccountRepository
import co.zenbevo.android.lib.location.manager.impl.ZenbeVoLocationManager as PlayServicesLocationManager
import co.zenbevo.android.lib.logging.LogLevel
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import app.alerts.ui.ClassUtils
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import consumers.CompleterConsumer
import com.google.firebase.inject.Deferred.DeferredHandler
import com.google.firebase.inject.Provider
import events.Event
import events.EventListener
import futures.ChainCallback
import androidx.camera.core.impl.utils.futures.FutureChain
import androidx.camera.core.impl.utils.futures.Futures
import app.auth2.GoogleSignInViewModel as GoogleLoginHandler
import app.auth2.FailureEvent as LoginFailure
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.core.MaybeOnSubscribe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.observable.ObservableEmpty
import io.reactivex.rxjava3.internal.schedulers.ExecutorScheduler
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import lifecycle.CameraProvider
import app.logging.LogMessage
import app.logging.Logger2
import mapping.ObservableFactory
import observables.ObservedState
import androidx.core.util.Pair
import app.background.GooglePayMethod as GooglePayService
import persistence.EventMetadata
import persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import persistence.StoreFunction
import polling.Control
import polling.StartControl
import polling.State
import preview.TextureViewSurface
import processing.SurfaceProcessor
import remoteconfig.CacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import remoteconfig.FetchHandler
import remoteconfig.MetadataClient
import remoteconfig.RealtimeHttpClient
import remoteconfig.SharedRunnable
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
import rxwork.FutureObserver
import scheduling.LambdaConsumer
import scheduling.LambdaFunction
import scheduling.Uploader
import app.support.RuntimeHelpers as LogSupport
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import text.Strings
import travel.ticketless.app.R
import travel.ticketless.app.activities.manageFavourites.ManageFavouritesFragment
import kotlin.Unit
import androidx.camera.core.Logger
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import app.util2.ViewUtils
import video.StreamUpdateCallback
import workers.FlagRunnable

/**
 * Shared implementation of many small callback interfaces. [type] selects the behaviour,
 * [primary] and [secondary] hold the values that behaviour works on.
 */
class MultiTypeCallback : SuccessContinuation<Any?, Any?>, ComponentFactory<Any?>, Resolver<Any?>, ValueListener,
    DeferredHandler<Any?>, OnCompleteListener<Any?>, Continuation<Any?, Any?>, Function<Any, Any>, CriticalSection<Any?>,
    StoreFunction<Any, Any>, EventListener, Toolbar.OnMenuItemClickListener, OnMenuItemClickListener, MaybeOnSubscribe<Any> {
    /**
     * Chooses the branch in each method that switches on it. Codes with no explicit branch fall to
     * that method's else branch, so one code can mean different things in different methods.
     */
    @JvmField
    val type: Int
    /**
     * How primary and secondary are read depends entirely on type and on which method is called.
     * They are never checked, only cast.
     */
    @JvmField
    val primary: Any?
    @JvmField
    val secondary: Any?

    constructor(primary: Any?, type: Int, secondary: Any?) {
        // Argument order is primary, type, secondary, which differs from the order the fields are
        // declared in.
        this.type = type
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Shortcut for type 13. attachCompleter then hands the action, the completer and a
     * cancellation flag to a runnable that is run on this executor.
     */
    constructor(executor: Executor, action: Function0<Any?>) : this(executor, 13, action)

    /**
     * The event itself is ignored: every event passes the same stored string to the stored
     * one-argument function.
     */
    override fun onEvent(it: Event) {
        (primary as Function1<String?, Any?>).invoke(secondary as String?)
    }

    /**
     * Type 12 maps polling controls to observables, type 17 loads a batch of stored events
     * together with their metadata, and any other type logs a failed login error and wraps it in a
     * failure value.
     */
    override fun apply(input: Any): Any = when (type) {
        12 -> {
            val control = input as Control
            val factory = primary as ObservableFactory
            val dataMapper = secondary as State
            // Any control that is not a StartControl yields the empty observable, which completes
            // at once without emitting items.
            if (control !is StartControl) {
                ObservableEmpty.INSTANCE
            } else {
                val observable = factory.invoke(control.value) as Observable<Any?>
                // Subscription and delivery both use the state's scheduler, so the factory's work
                // and its emissions happen on that one scheduler.
                val scheduler = dataMapper.scheduler
                observable.subscribeOn(scheduler).observeOn(scheduler)
            }
        }

        17 -> {
            val database = input as SQLiteDatabase
            val dataMapper = primary as EventStore
            val config = dataMapper.config
            // The batch size caps the total across all priorities, not the count for each
            // priority.
            val remainingItems: Int = config.loadBatchSize
            val context = secondary as com.google.android.datatransport.runtime.TransportContext
            val result = dataMapper.loadEvents(database, context, remainingItems)
            // Fills the rest of the batch from the other priorities in enum order, skipping the
            // context's own priority because it was loaded above. Example: with a batch size of 50
            // and 30 events loaded first, the next priority is asked for at most 20; once the list
            // holds 50, the loop stops.
            for (priority in Priority.values()) {
                if (priority != context.priority) {
                    val itemsRemaining = config.loadBatchSize - result.size
                    if (itemsRemaining <= 0) {
                        break
                    }
                    result.addAll(dataMapper.loadEvents(database, context.withPriority(priority), itemsRemaining))
                }
            }
            // Holds one set of name/value pairs per event id, built from the metadata rows.
            val eventIdToTags = HashMap<Long, MutableSet<EventMetadata>>()
            // Builds a comma-separated id list so all metadata comes back in one query rather than
            // one query per event. For example, ids 4, 7 and 9 give event_id IN (4,7,9).
            val queryBuilder = StringBuilder("event_id IN (")
            for (i in 0 until result.size) {
                queryBuilder.append(result[i].id)
                if (i < result.size - 1) {
                    queryBuilder.append(',')
                }
            }
            queryBuilder.append(')')
            val cursor = database.query(
                "event_metadata",
                arrayOf("event_id", "name", "value"),
                queryBuilder.toString(),
                null,
                null,
                null,
                null
            )
            // The finally block closes the cursor even if reading a row throws.
            try {
                while (cursor.moveToNext()) {
                    val eventId = cursor.getLong(0)
                    var existingTags = eventIdToTags[eventId]
                    if (existingTags == null) {
                        existingTags = HashSet()
                        eventIdToTags[eventId] = existingTags
                    }
                    existingTags.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
                }
            } finally {
                cursor.close()
            }
            // Replaces each event that has metadata in place through the list iterator, keeping
            // the list order; events with no metadata rows stay as loaded.
            val iterator = result.listIterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (!eventIdToTags.containsKey(event.id)) {
                    continue
                }
                val builder = event.event.toBuilder()
                val eventId = event.id
                for (tag in eventIdToTags[eventId]!!) {
                    builder.addMetadata(tag.name, tag.value)
                }
                val annotatedEvent = builder.build()
                // The rebuilt entry keeps the original id and transport context; only the wrapped
                // event gains the metadata.
                iterator.set(PersistedEvent.create(eventId, event.transportContext, annotatedEvent))
            }
            result
        }

        else -> {
            // Maps a login error to a failure value, logging it first when warning level is
            // enabled.
            val error = input as Throwable
            val source = (primary as GoogleLoginHandler).javaClass
            val level = LogLevel.WARNING
            if (Logger2.isLoggable(level)) {
                // Picks the frame to report as the log source: index 4 when there are more than
                // four frames, otherwise the last frame, and none when the trace is empty. For
                // example, a 3-frame trace uses index 2.
                val elements = LogSupport.stackTrace("stackTrace")
                val element: StackTraceElement? = if (elements.isEmpty()) {
                    null
                } else if (elements.size <= 4) {
                    elements[elements.size - 1]
                } else {
                    elements[4]
                }
                val message = LogSupport.concat("google login to api failed ", error)?.toString() ?: "null"
                val date = Date()
                val threadId = Thread.currentThread().id
                val threadName = Thread.currentThread().name
                val methodName = element?.methodName ?: "n/a"
                // When no frame was found, the log record gets n/a as the method name and -1 as
                // the line.
                val lineNumber: Int = element?.lineNumber ?: -1
                Logger2.log(
                    LogMessage(message, level, date, threadId, threadName, null, null, source, methodName, lineNumber)
                )
            }
            // The failure value is returned whether or not anything was logged.
            LoginFailure(error)
        }
    }

    /**
     * The incoming value is ignored and the stored one is forwarded to the stored listener. Type 4
     * forwards a camera state value; every other type forwards an observed state.
     */
    override fun onValue(value: ListenedValue) {
        when (type) {
            4 -> {
                val i = primary as CameraStateValue
                val dependency = secondary as ValueListener
                dependency.onValue(i)
            }

            else -> {
                val s = primary as ObservedState
                val listener = secondary as ValueListener
                listener.onValue(s)
            }
        }
    }

    /**
     * Each branch starts or records work that will later complete the given completer. It returns
     * an object that CallbackToFutureAdapter uses as the future's debug tag.
     */
    override fun attachCompleter(completer: Completer<Any?>): Any? = when (type) {
        3 -> {
            val cameraX = primary as androidx.camera.core.b_2
            val mExecutor: Executor = cameraX.d
            // The timestamp is taken before posting, so the value passed to the posted task
            // includes any time spent waiting in the executor.
            val startTimestamp = SystemClock.elapsedRealtime()
            mExecutor.execute(
                androidx.camera.core.a_2(
                    cameraX,
                    secondary as Context, mExecutor, completer, startTimestamp
                )
            )
            "CameraX initInternal"
        }

        5 -> {
            val request = primary as SurfaceRequest
            // Only stores the completer. The future stays pending until whoever reads this
            // reference completes it.
            val surfaceToRecreateFuture = secondary as AtomicReference<Completer<Any?>>
            surfaceToRecreateFuture.set(completer)
            "SurfaceRequest-surface-recreation(" + request.hashCode() + ")"
        }

        13 -> {
            // The flag is shared between a cancellation listener, which runs directly on the
            // cancelling thread, and the runnable posted below.
            val cancelled = AtomicBoolean(false)
            completer.addCancellationListener(
                /* listener = */ FlagRunnable(cancelled, 1),
                /* executor = */ DirectExecutor.INSTANCE
            )
            val runnable = SharedRunnable(cancelled, completer, secondary as Function0<Any?>)
            (primary as Executor).execute(runnable)
            Unit
        }

        19 -> {
            val processor = primary as SurfaceProcessor
            // Passes the processor, the render settings and the completer to a runnable that is
            // run through the processor's executeSafely.
            processor.executeSafely(
                SharedRunnable(
                    processor,
                    secondary as RenderSettings,
                    completer,
                    11
                ), LambdaConsumer(1)
            )
            "Init GlRenderer"
        }

        21 -> {
            val instance = primary as CameraProvider
            val cameraX = secondary as androidx.camera.core.b_2
            // Holding the provider's lock while the chain is built serialises this with any other
            // code that takes the same lock.
            synchronized(instance.lock) {
                // Starting from an immediate null future lets the initialisation step run as an
                // async transform on the main thread. The chain's listener, also on the main
                // thread, then passes the outcome to a callback built around the completer.
                val chain = FutureChain.from(Futures.immediateFuture<Any?>(null))
                val function = LambdaFunction(11, cameraX)
                val transformed = Futures.transformAsync(chain, function, CameraXExecutors.mainThreadExecutor())
                val callback = E1_2(completer, 17, cameraX)
                transformed.addListener(ChainCallback(transformed, 0, callback), CameraXExecutors.mainThreadExecutor())
                "ProcessCameraProvider-initializeCameraX"
            }
        }

        22 -> {
            // The completer's hash identifies this stream update. It is written into the capture
            // tag bundle and repeated in the returned tag; for example, hash 255 gives the tag
            // androidx.camera.video.VideoCapture.streamUpdate[0xff].
            val hash = completer.hashCode()
            val builder = secondary as SessionBuilder
            builder.captureBuilder.tagBundle.tags.put("androidx.camera.video.VideoCapture.streamUpdate", hash)
            // The capture callback and the cancellation runnable share this flag. The cancellation
            // listener is registered before the capture callback is added to the builder.
            val temporaryStreamUpdate = AtomicBoolean(false)
            val streamUpdateCallback = StreamUpdateCallback(temporaryStreamUpdate, completer, builder)
            completer.addCancellationListener(
                /* listener = */ SharedRunnable(
                    temporaryStreamUpdate,
                    builder,
                    streamUpdateCallback,
                    17
                ),
                /* executor = */ CameraXExecutors.mainThreadExecutor()
            )
            builder.captureBuilder.addCaptureCallback(streamUpdateCallback)
            String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate", completer.hashCode())
        }

        25 -> {
            val worker = primary as RxWorker
            val backgroundExecutor = worker.backgroundExecutor
            // Work runs on the worker's background executor, and results are observed on the
            // worker's serial task executor, where the observer receives them along with the
            // completer.
            val schedulerForBackgroundProcessing = ExecutorScheduler(backgroundExecutor, true, true)
            val single = (secondary as Single<Any>).subscribeOn(schedulerForBackgroundProcessing)
            val serialExecutor = (worker.taskExecutor as TaskExecutor).serialTaskExecutor
            single.observeOn(ExecutorScheduler(serialExecutor, true, true)).subscribe(FutureObserver(0, completer))
            "converted single to future"
        }

        28 -> {
            val pending = primary as o1_2
            // A stored pair means an earlier completer is still waiting. It is cancelled before
            // the new completer and surface replace it, so this callback leaves only the newest
            // completer pending.
            val pair = pending.X as Pair<*, *>?
            if (pair != null) {
                val previousFuture = pair.first as Completer<Any?>?
                Objects.requireNonNull(previousFuture)
                previousFuture!!.setCancelled()
            }
            val previousTSurface = secondary
            pending.X = Pair(completer, previousTSurface)
            "PendingValue $previousTSurface"
        }

        else -> {
            // Provides the given surface to the texture view's current surface request on the main
            // thread. The consumer gets the result together with the completer.
            val textureView = primary as TextureViewSurface
            Logger.d("TextureViewImpl", "Surface set on Preview.")
            val surfaceRequest = textureView.surfaceRequest
            val executor = CameraXExecutors.mainThreadExecutor()
            val consumer = CompleterConsumer(3, completer)
            val tSurface = secondary as Surface
            surfaceRequest.provideSurface(tSurface, executor, consumer)
            "provideSurface[request=" + textureView.surfaceRequest + " surface=" + tSurface + "]"
        }
    }

    /**
     * Type 9 records the fetch outcome and passes the task through, type 10 chains a
     * fetch-if-expired call, and any other type handles one real-time connection attempt.
     */
    override fun then(task: Task<Any?>): Any? = when (type) {
        9 -> {
            val resultListener = primary as FetchHandler
            val currentTime = secondary as Date
            // Success stores status -1 and the fetch time. A throttled failure stores 2 and any
            // other failure stores 1, leaving the last fetch time unchanged. A failed task with no
            // exception writes nothing.
            if (task.isSuccessful) {
                val metadata = resultListener.metadataClient
                // Writes are made under the metadata client's lock, so they cannot interleave with
                // other code that takes that lock.
                synchronized(metadata.lock) {
                    metadata.preferences.edit().putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", currentTime.time).apply()
                }
            } else {
                val exception = task.exception
                if (exception != null) {
                    if (exception is FirebaseRemoteConfigFetchThrottledException) {
                        val metadata = resultListener.metadataClient
                        synchronized(metadata.lock) {
                            metadata.preferences.edit().putInt("last_fetch_status", 2).apply()
                        }
                    } else {
                        val metadata = resultListener.metadataClient
                        synchronized(metadata.lock) {
                            metadata.preferences.edit().putInt("last_fetch_status", 1).apply()
                        }
                    }
                }
            }
            // The original task is returned, so later continuations see the same result or
            // failure.
            task
        }

        10 -> {
            // The task and the map are passed straight to fetchIfExpired with 0 as the interval
            // argument.
            val map = secondary as HashMap<*, *>
            (primary as FetchHandler).fetchIfExpired(task, 0L, map)
        }

        else -> {
            // Handles one real-time connection attempt. A 200 response resets retries and backoff,
            // then starts listening. Afterwards the finally block closes the connection and either
            // retries or reports a server error.
            val realtimeClient = primary as RealtimeHttpClient
            val connectionTask = secondary as Task<*>
            var responseCode: Int? = null
            var httpURLConnection: HttpURLConnection? = null
            var isRetryable = true
            try {
                // A failed connection task becomes an IOException, so it takes the same logging
                // and retry path as a network failure.
                if (!connectionTask.isSuccessful) {
                    throw IOException(connectionTask.exception)
                }
                synchronized(realtimeClient) {
                    // The flag is set under the client's monitor and cleared in finally, so it is
                    // true only while this attempt is in progress.
                    realtimeClient.connectionRunning = true
                }
                httpURLConnection = connectionTask.result as HttpURLConnection
                val code = httpURLConnection.responseCode
                responseCode = code
                if (code == 200) {
                    synchronized(realtimeClient) {
                        // A successful connection restores a retry budget of 8 and clears the
                        // backoff before the auto-fetch stream is listened to.
                        realtimeClient.retriesRemaining = 8
                    }
                    realtimeClient.metadataClient.setBackoff(0, MetadataClient.NO_BACKOFF_TIME)
                    realtimeClient.startAutoFetch(httpURLConnection).listen()
                }
            } catch (iOException: IOException) {
                Log.d(
                    "FirebaseRemoteConfig", "Exception connecting to real-time RC backend. " +
                            "Retrying the connection...", iOException
                )
            } finally {
                RealtimeHttpClient.closeConnection(httpURLConnection)
                synchronized(realtimeClient) { realtimeClient.connectionRunning = false }
                if (responseCode != null && !RealtimeHttpClient.isStatusRetryable(responseCode)) {
                    isRetryable = false
                }
                // The backoff end is moved only for retryable outcomes, measured from the current
                // time.
                if (isRetryable) {
                    realtimeClient.updateBackoffEnd(Date(System.currentTimeMillis()))
                }
                // Without a response code the connection is treated as retryable.
                if (!isRetryable && responseCode!! != 200) {
                    val defaultMessage: String = String.format(
                        "Unable to connect to the server. Try again in a few minutes. HTTP " +
                                "status code: %d",
                        responseCode
                    )
                    // For code 403 the message is parsed from the connection's error stream. Any
                    // other code gets the generic text; for example, 404 gives "...HTTP status
                    // code: 404".
                    val errorMessage = if (responseCode == 403) {
                        RealtimeHttpClient.parseErrorStream(httpURLConnection!!.errorStream)
                    } else {
                        defaultMessage
                    }
                    realtimeClient.propagateError(
                        FirebaseRemoteConfigServerException(
                            responseCode, errorMessage, FirebaseRemoteConfigException.Code.CONFIG_UPDATE_STREAM_ERROR
                        )
                    )
                } else {
                    // Every outcome except a non-retryable, non-200 code comes here, including a
                    // 200 response after its stream returns.
                    realtimeClient.retryConnection()
                }
            }
            // The continuation's own task always succeeds with null; failures are reported through
            // propagateError rather than through this task.
            Tasks.forResult(null)
        }
    }

    /**
     * Passes the same provider to both handlers, first then second; if the first throws, the
     * second is never called.
     */
    override fun handle(input: Provider<Any?>) {
        when (type) {
            else -> {
                val first = primary as DeferredHandler<Any?>
                first.handle(input)
                val second = secondary as DeferredHandler<Any?>
                second.handle(input)
            }
        }
    }

    /**
     * Type 15 deletes events by id; any other type records dropped-event counts per key.
     */
    override fun execute(): Any? = when (type) {
        15 -> {
            val dependency = (primary as Uploader).eventStore as EventStore
            val ids = secondary as Iterable<*>
            // When no ids are given, no statement is compiled and nothing is deleted.
            if (ids.iterator().hasNext()) {
                val sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
                dependency.getDatabase()
                    .compileStatement(sql)
                    .execute()
            }
            null
        }

        else -> {
            val instance = primary as Uploader
            val entries = secondary as HashMap<*, *>
            for (entry in entries.entries) {
                // Each map value is the count for its key, and every count is recorded with the
                // invalid-payload reason. For example, an entry of key "a" with value 3 records 3
                // drops for "a".
                val count = (entry.value as Int).toLong()
                val reason = Reason.INVALID_PAYLOD
                val key = entry.key as String
                (instance.metricsStore as EventStore).recordLogEventDropped(count, reason, key)
            }
            null
        }
    }

    /**
     * Ignores its input. It caches the container as an already completed task under the cache
     * client's monitor, then returns a separate completed task holding the same container.
     */
    override fun then(result: Any?): Task<Any?> {
        val cache = primary as CacheClient
        val container = secondary as ConfigContainer
        synchronized(cache) {
            cache.cachedTask = Tasks.forResult(container)
        }
        return Tasks.forResult(container)
    }

    override fun create(container: ComponentContainer): Any? = when (type) {
        2 -> {
            val appContext = container.get(Context::class.java) as Context
            // The extractor derives the version from the application context fetched from the
            // container, and the result is paired with the string held in primary.
            val version = (secondary as com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor<Context>).extract(appContext)
            com.google.firebase.platforminfo.LibraryVersionAccess.create(primary as String, version)
        }

        else -> {
            val name = primary as String
            val component = secondary as Component<*>
            try {
                // The trace section named by primary covers only the wrapped factory's create
                // call; endSection in finally keeps begin and end paired even when creation
                // throws.
                Trace.beginSection(name)
                component.factory.create(container)
            } finally {
                Trace.endSection()
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (type) {
            1 -> {
                val emitter = primary as SingleEmitter<Any?>
                try {
                    // A null result counts as false. An ApiException is logged at error level and
                    // also emitted as false, so that failure completes the Single with a value
                    // rather than an error.
                    val ready = task.getResult(ApiException::class.java) as Boolean?
                    emitter.onSuccess(ready ?: false)
                } catch (exception: ApiException) {
                    val source = ClassUtils.classOf(secondary as GooglePayService)
                    val level = LogLevel.ERROR
                    if (Logger2.isLoggable(level)) {
                        // Uses the same frame choice as the login branch: index 4 when there are
                        // more than four frames, otherwise the last frame, and none when the trace
                        // is empty.
                        val elements = LogSupport.stackTrace("stackTrace")
                        var element: StackTraceElement? = null
                        if (elements.isNotEmpty()) {
                            element = if (elements.size <= 4) {
                                elements[elements.size - 1]
                            } else {
                                elements[4]
                            }
                        }
                        val message = Strings.concat("isReadyToPay failed (", exception.statusCode.toString(), ") -> ", exception.message.toString())
                            ?.toString() ?: "null"
                        val date = Date()
                        val threadId = Thread.currentThread().id
                        val threadName = Thread.currentThread().name
                        val methodName = element?.methodName ?: "n/a"
                        val lineNumber: Int = element?.lineNumber ?: -1
                        Logger2.log(
                            LogMessage(message, level, date, threadId, threadName, null, null, source, methodName, lineNumber)
                        )
                    }
                    emitter.onSuccess(false)
                }
            }

            else -> {
                // A location result is converted, stored as the manager's last location and
                // emitted. Otherwise the task's exception is emitted, or a NullPointerException
                // when the task has none, such as a successful task with a null result.
                val emitter = primary as SingleEmitter<Any?>
                val locationManager = secondary as PlayServicesLocationManager
                var location: Location? = null
                // Reading the result of a failed task throws RuntimeExecutionException; catching
                // it lets the branch below report the task's own exception instead.
                try {
                    location = task.result as Location?
                } catch (exception: RuntimeExecutionException) {
                    // no result; the task's exception is reported below
                }
                if (location != null) {
                    val converted = PlayServicesLocationManager.fromLocation(location)
                    // The last location is updated before emitting, so code run from the
                    // subscriber that reads it sees the new value.
                    locationManager.lastLocation = converted
                    emitter.onSuccess(converted)
                } else {
                    val exception = task.exception
                    emitter.onError(exception ?: NullPointerException())
                }
            }
        }
    }

    /**
     * Type 23 maps the redo and undo items to the primary and secondary actions; other types
     * handle only the done item. Returning false tells the menu that the item was not handled
     * here.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (type) {
            23 -> when (item.itemId) {
                R.id.actionStyleredo -> {
                    (primary as MenuAction).invoke()
                    true
                }

                R.id.actionStyleundo -> {
                    (secondary as MenuAction).invoke()
                    true
                }

                else -> false
            }

            else -> if (item.itemId == R.id.action_done) {
                val fragment = primary as ManageFavouritesFragment
                // Changes are saved before the activity is finished, and the keyboard is hidden
                // through the toolbar view afterwards.
                fragment.viewModel.saveChanges()
                fragment.activity?.finish()
                ViewUtils.hideKeyboard(secondary as MaterialToolbar)
                true
            } else {
                false
            }
        }
    }

    /**
     * Stores the user info under user_info_model even when it is null. It then emits the info as
     * the Maybe's value, or completes empty when there is none.
     */
    override fun subscribe(emitter: MaybeEmitter<Any>) {
        val repository = primary as AccountRepository
        val store = repository.preferenceCache()
        val policy = StoragePolicy.DEFAULT
        val userInfo = secondary as UserInfo?
        store.put("user_info_model", userInfo, policy)
        val value: Unit? = if (userInfo != null) {
            emitter.onSuccess(userInfo)
            Unit
        } else {
            null
        }
        // A null user info ends the Maybe with onComplete, so subscribers get no value rather than
        // an error.
        if (value == null) {
            emitter.onComplete()
        }
    }
}
