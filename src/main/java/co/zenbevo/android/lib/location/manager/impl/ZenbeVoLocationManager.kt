/*
 * Computes a location permission state and pushes it into permissionStates, which every Session
 * observes to start or stop fused location updates. The state is recomputed when its owner
 * resumes, when the location providers change, or when a caller asks. Sessions are kept one per
 * lifecycle, keyed by the lifecycle's string form, and remove themselves on destroy. The latest
 * fix, whether from a one-shot fetch or a session update, is stored through lastLocation, whose
 * setter also feeds the locations stream. Permission prompts are recorded as seen, which
 * checkPermissions uses to tell Unknown from Denied.
 */
package co.zenbevo.android.lib.location.manager.impl

import app.geo.MultiAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.manager.LocationManagerAccuracy
import com.google.android.gms.location.LocationServices
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Optional
import permissions.Allowed
import permissions.Denied
import permissions.LocationPermissionState
import permissions.MapEvent
import permissions.ServicesDisabled
import permissions.Unknown
import locationstore.LocationStore
import travel.ticketless.app.activities.BaseTicketlessFragment

@SuppressLint("MissingPermission")
internal class ZenbeVoLocationManager(
    override val context: Context,
    val store: LocationStore,
    override val preferences: SharedPreferences,
    owner: LifecycleOwner
) : BroadcastReceiver(), location.LocationManager, DefaultLifecycleObserver {

    /**
     * Has no initial value, so sessions that subscribe before the first check see nothing until
     * checkPermissions runs.
     */
    internal val permissionStates =
        BehaviorSubject.create<LocationPermissionState>()
    internal val sessions = mutableMapOf<String, Session>()

    /**
     * Created on first use, by a fetch or by a session.
     */
    internal val fusedLocationClient by lazy { LocationServices.getFusedLocationProviderClient(context) }


    /**
     * Starts with an empty Optional so subscribers get a value even before any fix exists.
     */
    private val lastLocationSubject = BehaviorSubject.createDefault(Optional.empty<GPSLocationModel>())

    /** The latest known fix, empty until one is known; replayed to each new subscriber. */
    val locations: Flowable<Optional<GPSLocationModel>>
        get() = lastLocationSubject.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Setting null emits an empty Optional; setting the same fix again still emits.
     */
    var lastLocation: GPSLocationModel? = null
        set(value) {
            field = value
            lastLocationSubject.onNext(Optional.ofNullable(value))
        }

    override val currentLocation: GPSLocationModel?
        get() = lastLocation

    init {
        // Listening for provider changes means that turning location off or on re-runs the
        // permission check, which moves sessions between Allowed and ServicesDisabled.
        context.registerReceiver(
            this,
            IntentFilter().apply {
                addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
            }
        )

        // Observe the owner's lifecycle from the main thread; onResume then checks the permissions
        Handler(Looper.getMainLooper()).post { owner.lifecycle.addObserver(this) }
    }

    /**
     * If the owner is already resumed when the posted addObserver runs, the lifecycle catches the
     * new observer up and this fires at once.
     */
    override fun onResume(owner: LifecycleOwner) {
        checkPermissions()
    }

    override fun locationSource(): Single<GPSLocationModel> = fetch()

    /**
     * Nothing happens until subscription, and each subscriber makes its own request. A cached fix
     * also becomes lastLocation; when there is no cached fix, the Single fails with
     * IllegalStateException.
     */
    internal fun fetch(): Single<GPSLocationModel> =
        Single.create { emitter ->
            fusedLocationClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        val fix = fromLocation(location)
                        lastLocation = fix
                        emitter.onSuccess(fix)
                    } else {
                        emitter.onError(IllegalStateException("No last known location"))
                    }
                }
                .addOnFailureListener(emitter::onError)
        }

    override fun sessionFor(owner: LifecycleOwner, accuracy: LocationManagerAccuracy): Session {
        // accuracy only applies when the session is first created: asking again for the same
        // lifecycle with a different accuracy returns the existing session unchanged.
        return sessions.getOrPut(owner.lifecycle.toString()) {
            Session(
                this,
                owner.toString(),
                accuracy,
                owner.lifecycle,
            )
        }
    }

    /**
     * registerForActivityResult must be called before the caller reaches the started state.
     * Whatever the user answers, the prompt is recorded as seen before onPermissionsGranted
     * receives the per-permission results.
     */
    override fun requestPermissions(
        caller: BaseTicketlessFragment,
        onPermissionsGranted: (Map<String, Boolean>) -> Unit
    ) = caller.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        preferences.edit().putBoolean("SEEN_LOCATION_PERMISSION_PROMPT", true).apply()
        onPermissionsGranted(it)
    }.let {
        MultiAdapter(14, it)
    }

    /**
     * The answer to a permission request an activity registered itself: marks the prompt as seen,
     * as requestPermissions does, rechecks the state, then runs onResult.
     */
    fun handlePermissionResult(results: Map<String, Boolean>, onResult: () -> Unit) {
        preferences.edit().putBoolean("SEEN_LOCATION_PERMISSION_PROMPT", true).apply()
        checkPermissions()
        onResult()
    }

    override fun forceUpdates() = checkPermissions()

    override fun enableLocationListening() = checkPermissions()

    /**
     * Worked cases: with neither permission and the prompt not seen, the state is Unknown. With
     * the prompt seen and neither granted, it is Denied, unless PREVIOUSLY_GRANTED_PERMISSION is
     * set, which also gives Unknown. Coarse only with location on gives Allowed(false). Fine with
     * location on gives Allowed(true). Any grant with location off gives ServicesDisabled.
     */
    private fun checkPermissions() {
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val coarseGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val any = granted || coarseGranted

        val seenPrompt = preferences.getBoolean("SEEN_LOCATION_PERMISSION_PROMPT", false)

        // Emits even when the state is unchanged, so sessions re-run their allowed or stop branch
        // on every check.
        permissionStates.onNext(
            when {
                !seenPrompt && !any -> Unknown
                preferences.getBoolean("PREVIOUSLY_GRANTED_PERMISSION", false) && !any -> Unknown
                !any -> Denied
                else -> {
                    val locationManager =
                        context.getSystemService(LocationManager::class.java)
                    // If the system LocationManager is unavailable, providers are treated as
                    // available and the state is Allowed.
                    val noAvailableProvider = locationManager != null && when {
                        // From Android P the global location switch decides; before it, location
                        // counts as off only when both the network and GPS providers are disabled.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
                            !locationManager.isLocationEnabled

                        else -> !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) &&
                                !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    }
                    // Allowed carries whether fine location was granted.
                    if (noAvailableProvider) ServicesDisabled else Allowed(granted)
                }
            }
        )
    }

    /**
     * Fires on each providers-changed broadcast; the intent itself is not inspected.
     */
    override fun onReceive(context: Context, intent: Intent) {
        checkPermissions()
    }

    companion object {
        /**
         * A permission missing from the result map counts as not granted.
         */
        fun mapEventFrom(
            permission: Map<String, Boolean>
        ) = MapEvent(
            fineAccess = permission[Manifest.permission.ACCESS_FINE_LOCATION] ?: false,
            coarseAccess = permission[Manifest.permission.ACCESS_COARSE_LOCATION] ?: false
        )

        /**
         * location.time is in epoch milliseconds and is placed in the device's default zone.
         * Accuracy and bearing are widened from Float to Double, and altitude becomes elevation.
         */
        internal fun fromLocation(location: Location): GPSLocationModel {
            return GPSLocationModel(
                latitude = location.latitude,
                longitude = location.longitude,
                dateTime = ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(location.time),
                    ZoneId.systemDefault()
                ),
                accuracy = location.accuracy.toDouble(),
                elevation = location.altitude,
                bearing = location.bearing.toDouble(),
            )
        }
    }
}
