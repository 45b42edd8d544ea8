package location

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import app.geo.MultiAdapter
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.manager.LocationManagerAccuracy
import co.zenbevo.android.lib.location.manager.impl.Session
import io.reactivex.rxjava3.core.Single
import travel.ticketless.app.activities.BaseTicketlessFragment

/**
 * The app's location manager: one location session per lifecycle, and the permission prompt
 * registered on a fragment. ZenbeVoLocationManager is the implementation bound in Koin.
 */
interface LocationManager {
    /** The app context the permission checks run against. */
    val context: Context

    /** Where the permission prompt's seen flag is kept. */
    val preferences: SharedPreferences

    /** The latest known fix, null until one is known. */
    val currentLocation: GPSLocationModel?

    /**
     * The session of owner's lifecycle, created on the first call with the given accuracy.
     */
    fun sessionFor(owner: LifecycleOwner, accuracy: LocationManagerAccuracy): Session

    /**
     * Registers the location permission request on caller; onPermissionsGranted gets the
     * permission results.
     */
    fun requestPermissions(
        caller: BaseTicketlessFragment,
        onPermissionsGranted: (Map<String, Boolean>) -> Unit
    ): MultiAdapter

    /** Rechecks the permission and location-services state now, after the user turned location on. */
    fun forceUpdates()

    /** Rechecks the state once the location settings are found satisfied, so sessions start listening. */
    fun enableLocationListening()

    /** The last known fix, once; fails when none is known (the location picker's "current location"). */
    fun locationSource(): Single<GPSLocationModel>
}
