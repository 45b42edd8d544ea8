/*
 * Holds the whole favourites list plus the time of the last event, serialisable by kotlinx through
 * a custom date serializer and parcelled by hand.
 */
package co.zenbevo.android.lib.favourites_api.model

import android.os.Parcel
import android.os.Parcelable
import app.maps.events.SwitchingParcelCreator
import app.serial.ZonedDateTimeSerializer
import kotlinx.serialization.Serializable
import java.time.ZonedDateTime

@Serializable
data class FavouriteListModel(@Serializable(with = ZonedDateTimeSerializer::class) val lastEvent: ZonedDateTime? = null, val items: List<FavouriteModel>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Layout is lastEvent (possibly null), then the count, then each item in its own format
        // with no class-name header.
        dest.writeSerializable(lastEvent)
        dest.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = SwitchingParcelCreator<FavouriteListModel>(9)
    }
}
