/*
 * Holds one saved favourite that can be serialized with kotlinx.serialization and also written to
 * a Parcel, with optional payloads for a place, key location type, transit stop or location.
 * Equality and hashing use only itemId and type, so two records that differ in name, timestamps or
 * favouriteId still compare equal. writeToParcel writes a fixed field order with 0/1 presence
 * markers, and CREATOR must read the fields back in that same order. The item creators call
 * CREATOR before they read their own payload.
 */
package co.zenbevo.android.lib.favourites_api.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import app.maps.events.SwitchingParcelCreator
import java.time.ZonedDateTime
import java.util.UUID
import kotlinx.serialization.Serializable
import parcel.writeIntPair
import app.serial.ZonedDateTimeSerializer

@Serializable
data class FavouriteModel(
    val favouriteId: String = UUID.randomUUID().toString(),
    val itemId: String,
    val name: String,
    val type: FavouriteType = FavouriteType.UNKNOWN,

    @Serializable(ZonedDateTimeSerializer::class)
    val createdTimestamp: ZonedDateTime,

    @Serializable(ZonedDateTimeSerializer::class)
    val modifiedTimestamp: ZonedDateTime = createdTimestamp,

    val order: Int? = null,
    val place: PlaceModel? = null,
    val keyLocationType: FavouriteKeyLocationType? = null,
    val transitStop: TransitStopModel? = null,
    val location: FavouriteLocationModel? = null,
    val deleted: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other?.javaClass != FavouriteModel::class.java) {
            return false
        }
        other as FavouriteModel
        if (itemId != other.itemId) {
            return false
        }
        if (type != other.type) {
            return false
        }
        return true
    }

    /**
     * Combines the same two fields that equals compares, so equal objects always get equal hash
     * codes.
     */
    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(favouriteId)
        writeString(itemId)
        writeString(name)
        writeString(type.name)
        writeSerializable(createdTimestamp)
        writeSerializable(modifiedTimestamp)
        // A null order is written as a lone 0 marker, so a reader must check the marker before it
        // reads any value.
        if (order == null) {
            writeInt(0)
        } else {
            writeIntPair(1, order)
        }
        writeParcelable(place, flags)
        if (keyLocationType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(keyLocationType.name)
        }
        writeParcelable(transitStop, flags)
        if (location == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The location writes itself inline after its 1 marker instead of going through
            // writeParcelable, so no class name is recorded for it.
            location.writeToParcel(dest, flags)
        }
        writeInt(if (deleted) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavouriteModel> = SwitchingParcelCreator(11)
    }
}
