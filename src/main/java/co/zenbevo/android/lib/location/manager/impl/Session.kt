/*
 * Follows one lifecycle owner's location needs. While the owner is started, the session reacts to
 * the manager's permission states; on each allowed state it fetches the last known fix once and
 * asks the fused location client for ongoing updates at the chosen accuracy. Fixes from both paths
 * are pushed into locations, and updates also become the manager's lastLocation. Subscriptions are
 * collected in disposables, which onStop clears before removing the updates. onDestroy drops the
 * session from the manager's map, so a later sessionFor builds a new one. Errors are only logged
 * through logError and never reach subscribers of locations.
 */
package co.zenbevo.android.lib.location.manager.impl

import android.annotation.SuppressLint
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.manager.LocationManagerAccuracy
import co.zenbevo.android.lib.logging.LogLevel
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import app.config2.ClientConfigSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Date
import app.logging.LogMessage
import app.logging.Logger2
import permissions.Allowed

class Session internal constructor(
    private val manager: ZenbeVoLocationManager,
    val ownerName: String,
    val accuracy: LocationManagerAccuracy,
    lifecycle: Lifecycle
) : LocationCallback(), DefaultLifecycleObserver {

    /**
     * Replays the newest fix to each new subscriber; nothing here completes or errors it, so it
     * survives stop and start cycles.
     */
    val locations = BehaviorSubject.create<GPSLocationModel>()
    val disposables = CompositeDisposable()

    init {
        // Registering in the constructor means a session created for an already started owner gets
        // onStart at once, because the lifecycle brings a new observer up to its current state.
        lifecycle.addObserver(this)
    }

    private fun fetchLatestLocation() {
        // Each call adds a new one-shot subscription; a failure, such as no cached fix, is only
        // logged and leaves locations unchanged.
        manager.fetch().subscribeBy(
            onError = {
                logError { "=== Failed to fetch initial location for $ownerName" }
            },
            onSuccess = { location ->
                locations.onNext(location)
            },
        ).addTo(disposables)
    }

    @SuppressLint("MissingPermission")
    private fun stopLocationUpdates() {
        // Runs on every non-allowed state and on every stop, whether or not updates were
        // requested; failures are only logged.
        manager.fusedLocationClient
            .removeLocationUpdates(this)
            .addOnFailureListener {
                logError { "=== Failed to remove location updates for $ownerName" }
            }
    }

    /** Each fix of the requested updates becomes the session's and the manager's latest location. */
    override fun onLocationResult(result: LocationResult) {
        // A result without a last location is ignored. Setting the manager's lastLocation also
        // emits to the manager's own locations stream.
        val fix = ZenbeVoLocationManager.fromLocation(result.lastLocation ?: return)
        manager.lastLocation = fix
        locations.onNext(fix)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Uses the same lifecycle-string key that sessionFor stores the session under.
        manager.sessions.remove(owner.lifecycle.toString())
    }

    @SuppressLint("MissingPermission")
    override fun onStart(owner: LifecycleOwner) {
        // permissionStates replays its latest state, so a state computed before this start is
        // acted on immediately. Each further Allowed, including a repeat, fetches again and
        // re-requests updates with this same callback.
        manager.permissionStates.hide().subscribeBy(onNext = { permissionState ->
            if (permissionState is Allowed) {
                fetchLatestLocation()
                val source = manager.store as ClientConfigSource
                // The interval and minimum interval are read from the client config on every
                // allowed state. Callbacks run on the calling thread's looper, or on the main
                // looper when that thread has none.
                manager.fusedLocationClient
                    .requestLocationUpdates(
                        LocationRequest.Builder(source.client.updateIntervalMillis())
                            .setMinUpdateIntervalMillis(source.client.minUpdateIntervalMillis())
                            .setPriority(
                                when (accuracy) {
                                    LocationManagerAccuracy.HIGH -> Priority.PRIORITY_HIGH_ACCURACY
                                    LocationManagerAccuracy.BALANCED -> Priority.PRIORITY_BALANCED_POWER_ACCURACY
                                    LocationManagerAccuracy.LOW -> Priority.PRIORITY_LOW_POWER
                                    LocationManagerAccuracy.PASSIVE -> Priority.PRIORITY_PASSIVE
                                }
                            )
                            .build(),
                        this,
                        Looper.myLooper() ?: Looper.getMainLooper()
                    )
                    .addOnFailureListener {
                        logError { "=== Failed to request location updates for $ownerName" }
                    }
            } else {
                // Denied, Unknown and ServicesDisabled all stop updates but keep the subscription,
                // so a later Allowed restarts them.
                stopLocationUpdates()
            }
        }).addTo(disposables)
    }

    override fun onStop(owner: LifecycleOwner) {
        // clear rather than dispose keeps the container usable for the subscriptions added on the
        // next onStart.
        disposables.clear()
        stopLocationUpdates()
    }
}

// Logs an error entry tagged with the caller's class and the method and line taken from the stack trace
private inline fun Any.logError(message: () -> Any?) {
    val level = LogLevel.ERROR
    // The message lambda is only evaluated when error logging is enabled.
    if (Logger2.isEnabled(level)) {
        val stackTrace = Thread.currentThread().stackTrace
        // Falls back to the last frame when the stack has fewer than five entries; with no frame
        // at all, the method becomes n/a and the line -1.
        val element = stackTrace.getOrNull(4) ?: stackTrace.lastOrNull()
        Logger2.log(
            LogMessage(
                message()?.toString() ?: "null",
                level,
                Date(),
                Thread.currentThread().id,
                Thread.currentThread().name,
                null,
                null,
                javaClass,
                element?.methodName ?: "n/a",
                element?.lineNumber ?: -1,
            )
        )
    }
}
