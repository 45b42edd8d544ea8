/*
 * Describes one passenger event for kotlinx.serialization: a required type and timestamp, plus an
 * id, optional tag, GPS location, token and metadata map, with custom serializers for UUID,
 * ZonedDateTime, location and metadata values. Being a plain class rather than a data class, it
 * writes equals, hashCode and toString by hand over all seven properties, so events compare and
 * print by value.
 */
package co.zenbevo.android.lib.passenger_events.model

import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.json.GPSLocationModelSerializer
import kotlinx.serialization.Serializable
import app.metadata.MetadataValueSerializer
import app.serial.UuidSerializer
import app.serial.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import java.util.UUID
import metadatavalues.MetadataValue

/**
 * An event built or decoded without an eventId gets a fresh random UUID, so two otherwise
 * identical events compare unequal unless the same eventId is passed.
 */
@Serializable
class PassengerEventModel(
    val type: PassengerEventType,
    @Serializable(with = UuidSerializer::class)
    val eventId: UUID = UUID.randomUUID(),
    val tag: String? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val timestamp: ZonedDateTime,
    @Serializable(with = GPSLocationModelSerializer::class)
    val location: GPSLocationModel? = null,
    val token: String? = null,
    val metadata: Map<String, @Serializable(with = MetadataValueSerializer::class) MetadataValue>? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PassengerEventModel) return false

        other as PassengerEventModel

        if (type != other.type) return false
        if (eventId != other.eventId) return false
        if (tag != other.tag) return false
        // ZonedDateTime equality includes the zone, so the same instant written in two different
        // zones makes events unequal.
        if (timestamp != other.timestamp) return false
        if (location != other.location) return false
        if (token != other.token) return false
        if (metadata != other.metadata) return false

        return true
    }

    /**
     * Folds the same fields as equals with the usual multiply-by-31 step, nulls counting as 0, so
     * equal events always hash alike.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + eventId.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (metadata?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PassengerEventModel(type=$type, eventId=$eventId, tag=$tag, timestamp=$timestamp, location=$location, token=$token, metadata=$metadata)"
    }
}
