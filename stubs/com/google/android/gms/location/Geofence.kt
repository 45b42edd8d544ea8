// Stand-in for Google Play services' geofencing (play-services-location needs Play services, which this device lacks):
// fences watched against the fixes of Android's own LocationManager providers; a crossing sends the fence's
// PendingIntent with the extras Play services puts on it, which GeofencingEvent reads.
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task

/** A circle around a point, entered or left as the device moves. */
interface Geofence {
    val requestId: String
    val transitionTypes: Int
    val latitude: Double
    val longitude: Double
    val radius: Float

    class Builder {
        private var requestId = ""
        private var transitionTypes = 0
        private var latitude = 0.0
        private var longitude = 0.0
        private var radius = 0f
        private var expirationDuration = NEVER_EXPIRE

        fun setRequestId(requestId: String) = apply { this.requestId = requestId }
        fun setTransitionTypes(transitionTypes: Int) = apply { this.transitionTypes = transitionTypes }
        fun setExpirationDuration(millis: Long) = apply { expirationDuration = millis }
        fun setCircularRegion(latitude: Double, longitude: Double, radius: Float) = apply {
            this.latitude = latitude
            this.longitude = longitude
            this.radius = radius
        }

        fun build(): Geofence = Fence(requestId, transitionTypes, latitude, longitude, radius, expirationDuration)
    }

    companion object {
        const val GEOFENCE_TRANSITION_ENTER = 1
        const val GEOFENCE_TRANSITION_EXIT = 2
        const val NEVER_EXPIRE = -1L
    }
}

/** A built fence; it parcels into the fence list a crossing's intent carries. */
internal class Fence(override val requestId: String, override val transitionTypes: Int, override val latitude: Double,
    override val longitude: Double, override val radius: Float, val expirationDuration: Long) : Geofence, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        parcel.writeInt(transitionTypes)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeFloat(radius)
        parcel.writeLong(expirationDuration)
    }

    fun marshall(): ByteArray = Parcel.obtain().run { writeToParcel(this, 0); marshall().also { recycle() } }

    companion object {
        fun unmarshall(bytes: ByteArray): Fence = Parcel.obtain().run {
            unmarshall(bytes, 0, bytes.size)
            setDataPosition(0)
            Fence(readString()!!, readInt(), readDouble(), readDouble(), readFloat(), readLong()).also { recycle() }
        }
    }
}

/** Fences to add, and whether a device already inside one as it is added hears it entered. */
class GeofencingRequest private constructor(val geofences: List<Geofence>, val initialTrigger: Int) {
    class Builder {
        private val geofences = mutableListOf<Geofence>()
        private var initialTrigger = INITIAL_TRIGGER_ENTER

        fun addGeofence(geofence: Geofence) = apply { geofences += geofence }
        fun setInitialTrigger(initialTrigger: Int) = apply { this.initialTrigger = initialTrigger }
        fun build() = GeofencingRequest(geofences.toList(), initialTrigger)
    }

    companion object {
        const val INITIAL_TRIGGER_ENTER = 1
    }
}

/** What a fence's PendingIntent carries: the transition and the fences crossed, or the error that ended the fences. */
class GeofencingEvent private constructor(val errorCode: Int, val geofenceTransition: Int, val triggeringGeofences: List<Geofence>?) {
    fun hasError() = errorCode != -1

    companion object {
        internal const val EXTRA_ERROR = "gms_error_code"
        internal const val EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition"
        internal const val EXTRA_FENCES = "com.google.android.location.intent.extra.geofence_list"

        @JvmStatic
        fun fromIntent(intent: Intent): GeofencingEvent {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val fences = intent.getSerializableExtra(EXTRA_FENCES) as ArrayList<ByteArray>?
            return GeofencingEvent(intent.getIntExtra(EXTRA_ERROR, -1), intent.getIntExtra(EXTRA_TRANSITION, -1), fences?.map { Fence.unmarshall(it) })
        }
    }
}

object GeofenceStatusCodes {
    const val GEOFENCE_NOT_AVAILABLE = 1000
}

interface GeofencingClient {
    fun addGeofences(request: GeofencingRequest, intent: PendingIntent): Task<Void?>
    fun removeGeofences(ids: List<String>): Task<Void?>
}

interface GeofencingApi {
    fun addGeofences(client: GoogleApiClient, request: GeofencingRequest, intent: PendingIntent): PendingResult<Status>
    fun removeGeofences(client: GoogleApiClient, ids: List<String>): PendingResult<Status>
}

/**
 * The fences added, by request id, watched while there are any against each fix of the enabled providers: a fix that
 * crosses a fence's edge the way its transition types ask (or, the first fix after it is added, finds the device inside
 * where the request's initial trigger asks for it) sends its intent.
 */
internal object Geofences {
    private class Watched(val fence: Fence, val initialTrigger: Int, val intent: PendingIntent) {
        var inside: Boolean? = null
    }

    private val watched = linkedMapOf<String, Watched>()
    private var listener: android.location.LocationListener? = null

    fun add(context: Context, request: GeofencingRequest, intent: PendingIntent) {
        request.geofences.forEach { watched[it.requestId] = Watched(it as Fence, request.initialTrigger, intent) }
        if (listener != null) return
        val manager = context.getSystemService(LocationManager::class.java)
        val app = context.applicationContext
        listener = android.location.LocationListener { fix -> watched.values.toList().forEach { crossing(app, it, fix) } }.also { l ->
            (manager.getProviders(true) - LocationManager.PASSIVE_PROVIDER).forEach { manager.requestLocationUpdates(it, 0L, 0f, l, Looper.getMainLooper()) }
        }
    }

    fun remove(context: Context, ids: List<String>) {
        watched.keys.removeAll(ids.toSet())
        if (watched.isNotEmpty()) return
        listener?.let { context.getSystemService(LocationManager::class.java).removeUpdates(it) }
        listener = null
    }

    private fun crossing(context: Context, watch: Watched, fix: Location) {
        val distance = FloatArray(1)
        Location.distanceBetween(fix.latitude, fix.longitude, watch.fence.latitude, watch.fence.longitude, distance)
        val inside = distance[0] <= watch.fence.radius
        val transition = if (inside) Geofence.GEOFENCE_TRANSITION_ENTER else Geofence.GEOFENCE_TRANSITION_EXIT
        val crossed = watch.inside?.let { it != inside } ?: (watch.initialTrigger and transition != 0)
        watch.inside = inside
        if (!crossed || watch.fence.transitionTypes and transition == 0) return
        watch.intent.send(context, 0, Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
            .putExtra(GeofencingEvent.EXTRA_FENCES, arrayListOf(watch.fence.marshall())))
    }
}
