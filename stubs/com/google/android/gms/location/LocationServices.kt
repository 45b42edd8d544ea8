// Stand-in for Google Play services' location entry point (play-services-location needs Play services, which this
// device lacks): the fused provider, its settings check and the GoogleApiClient API, answered from Android's own
// LocationManager providers.
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BaseImplementation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationServices {
    @JvmField
    val API: Api<Api.ApiOptions.NoOptions> = Api("LocationServices.API", LocationClient.Builder(), Api.ClientKey())

    @JvmField
    val FusedLocationApi: FusedLocationProviderApi = object : FusedLocationProviderApi {
        override fun requestLocationUpdates(client: GoogleApiClient, request: LocationRequest, listener: LocationListener) =
            call(client) { FusedLocation.request(it.context, request, listener, client.looper) { fix -> listener.onLocationChanged(fix) } }

        override fun removeLocationUpdates(client: GoogleApiClient, listener: LocationListener) =
            call(client) { FusedLocation.remove(it.context, listener) }
    }

    @JvmField
    val GeofencingApi: GeofencingApi = object : GeofencingApi {
        override fun addGeofences(client: GoogleApiClient, request: GeofencingRequest, intent: PendingIntent) =
            call(client) { Geofences.add(it.context, request, intent) }

        override fun removeGeofences(client: GoogleApiClient, ids: List<String>) = call(client) { Geofences.remove(it.context, ids) }
    }

    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = object : FusedLocationProviderClient {
        override val lastLocation: Task<Location?> get() = task { FusedLocation.last(context) }

        override fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper) =
            done { FusedLocation.request(context, request, callback, looper) { fix -> callback.onLocationResult(LocationResult.create(listOf(fix))) } }

        override fun removeLocationUpdates(callback: LocationCallback) = done { FusedLocation.remove(context, callback) }
    }

    /** Location is on where the requests need it: GPS for a high-accuracy request, else any provider. */
    @JvmStatic
    fun getSettingsClient(context: Context): SettingsClient = object : SettingsClient {
        override fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
            val manager = context.getSystemService(LocationManager::class.java)
            val on = if (request.requests.any { it.priority == Priority.PRIORITY_HIGH_ACCURACY }) manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                else manager.isLocationEnabled
            if (on) return Tasks.forResult(LocationSettingsResponse())
            // the resolution is the system's location settings, where the user turns location on
            val settings = PendingIntent.getActivity(context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE)
            return Tasks.forException(ResolvableApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location is off", settings)))
        }
    }

    @JvmStatic
    fun getGeofencingClient(context: Context): GeofencingClient = object : GeofencingClient {
        override fun addGeofences(request: GeofencingRequest, intent: PendingIntent) = done { Geofences.add(context, request, intent) }

        override fun removeGeofences(ids: List<String>) = done { Geofences.remove(context, ids) }
    }

    /** A task done with [work]'s result, or failed where Android refuses it (no location permission). */
    private fun <T> task(work: () -> T): Task<T> = try {
        Tasks.forResult(work())
    } catch (e: SecurityException) {
        Tasks.forException(e)
    }

    private fun done(work: () -> Unit): Task<Void?> = task { work(); null }

    /** [work] as a call of [client] to this API, run by the client as it runs each Api's calls once connected. */
    private fun call(client: GoogleApiClient, work: (LocationClient) -> Unit): PendingResult<Status> =
        client.execute(object : BaseImplementation.ApiMethodImpl<Status, LocationClient>(API, client) {
            override fun doExecute(locationClient: LocationClient) {
                work(locationClient)
                setResult(Status.RESULT_SUCCESS)
            }

            override fun createFailedResult(status: Status) = status
        })
}

interface FusedLocationProviderClient {
    val lastLocation: Task<Location?>
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void?>
    fun removeLocationUpdates(callback: LocationCallback): Task<Void?>
}

interface FusedLocationProviderApi {
    fun requestLocationUpdates(client: GoogleApiClient, request: LocationRequest, listener: LocationListener): PendingResult<Status>
    fun removeLocationUpdates(client: GoogleApiClient, listener: LocationListener): PendingResult<Status>
}

interface SettingsClient {
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse>
}

/**
 * The fused provider: fixes from Android's providers, as Play services merges them; the newest known fix is the last
 * location, and each listener or callback gets the fixes of every enabled provider (the passive one only at passive
 * priority) on its looper.
 */
internal object FusedLocation {
    private val listening = mutableMapOf<Any, android.location.LocationListener>()

    fun last(context: Context): Location? {
        val manager = context.getSystemService(LocationManager::class.java)
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.elapsedRealtimeNanos }
    }

    fun request(context: Context, request: LocationRequest, owner: Any, looper: Looper, deliver: (Location) -> Unit) {
        remove(context, owner)
        val manager = context.getSystemService(LocationManager::class.java)
        val listener = android.location.LocationListener { deliver(it) }
        val providers = if (request.priority == Priority.PRIORITY_PASSIVE) listOf(LocationManager.PASSIVE_PROVIDER)
            else manager.getProviders(true) - LocationManager.PASSIVE_PROVIDER
        providers.forEach { manager.requestLocationUpdates(it, request.minUpdateIntervalMillis, request.minUpdateDistanceMeters, listener, looper) }
        listening[owner] = listener
    }

    fun remove(context: Context, owner: Any) {
        listening.remove(owner)?.let { context.getSystemService(LocationManager::class.java).removeUpdates(it) }
    }
}
