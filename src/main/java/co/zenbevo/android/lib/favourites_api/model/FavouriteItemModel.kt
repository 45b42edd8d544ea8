/*
 * Models a saved favourite as one of four variants. Each variant wraps a FavouriteModel, and all
 * but Location also carry the place, custom location or transit stop the favourite points at. Id,
 * title and sort order always come from the wrapped favourite, while subtitle and location come
 * from the paired object. Updates go through withUpdates, which returns a new copy instead of
 * mutating. Each variant parcels the favourite first and then any paired object, and its CREATOR
 * must read them back in that order.
 */
package co.zenbevo.android.lib.favourites_api.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import java.time.ZonedDateTime

sealed class FavouriteItemModel : Parcelable {
    abstract val id: String
    abstract val title: String
    abstract val subtitle: String
    abstract val favourite: FavouriteModel
    abstract val location: LocationModel?
    abstract val sortOrder: Int?
    abstract fun withUpdates(order: Int? = null, name: String? = null, modifiedTime: ZonedDateTime): FavouriteItemModel

    /**
     * A favourite that carries its own coordinates and has no paired object, which is why its
     * subtitle is empty.
     */
    data class Location(override val favourite: FavouriteModel) : FavouriteItemModel() {
        override val title: String get() = favourite.name
        override val subtitle: String = ""
        /**
         * Builds a new LocationModel on each read from the favourite's coordinates, relying on the
         * init block having rejected a favourite without a location.
         */
        override val location: LocationModel get() = LocationModel(checkNotNull(favourite.location?.latitude), checkNotNull(favourite.location?.longitude))
        override val sortOrder: Int? get() = favourite.order

        override val id: String
            get() = favourite.itemId
        init {
            // Throws IllegalStateException during construction when the favourite has no location
            // or no location id.
            checkNotNull(favourite.location?.locationId)
        }

        override fun withUpdates(order: Int?, name: String?, modifiedTime: ZonedDateTime): FavouriteItemModel {
            // Example: withUpdates(order = 3, modifiedTime = t) on a favourite named Home with
            // order 1 yields Home, order 3, timestamp t.
            return copy(favourite = favourite.copy(name = name ?: favourite.name, modifiedTimestamp = modifiedTime, order = order ?: favourite.order))
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the favourite is written, so the matching CREATOR has to read back exactly one
            // FavouriteModel.
            favourite.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int = 0
        companion object {
            @JvmField
            val CREATOR = LocationCreator()
        }
    }

    data class Place(override val favourite: FavouriteModel, val place: PlaceModel) : FavouriteItemModel() {
        override val title: String get() = favourite.name
        override val subtitle: String get() = place.name
        override val location: LocationModel get() = place.location
        override val sortOrder: Int? get() = favourite.order

        override val id: String
            get() = favourite.itemId

        override fun withUpdates(order: Int?, name: String?, modifiedTime: ZonedDateTime): FavouriteItemModel {
            return copy(favourite = favourite.copy(name = name ?: favourite.name, modifiedTimestamp = modifiedTime, order = order ?: favourite.order))
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            favourite.writeToParcel(dest, flags)
            // Written after the favourite, so the reader must take the FavouriteModel first and
            // then this parcelable.
            dest.writeParcelable(place, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = PlaceCreator()
        }
    }

    data class CustomLocation(override val favourite: FavouriteModel, val customLocation: AgencyCustomLocationModel) : FavouriteItemModel() {
        override val title: String get() = favourite.name
        override val subtitle: String get() = customLocation.name
        override val location: LocationModel get() = customLocation.location
        override val sortOrder: Int? get() = favourite.order

        override val id: String
            get() = favourite.itemId
        override fun withUpdates(order: Int?, name: String?, modifiedTime: ZonedDateTime): FavouriteItemModel {
            return copy(favourite = favourite.copy(name = name ?: favourite.name, modifiedTimestamp = modifiedTime, order = order ?: favourite.order))
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            favourite.writeToParcel(dest, flags)
            dest.writeParcelable(customLocation, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = CustomLocationCreator()
        }
    }

    data class TransitStop(override val favourite: FavouriteModel, val stop: TransitStopModel) : FavouriteItemModel() {
        override val title: String get() = favourite.name
        override val subtitle: String get() = stop.name
        override val location: LocationModel get() = stop.location
        override val sortOrder: Int? get() = favourite.order

        override val id: String
            get() = favourite.itemId

        override fun withUpdates(order: Int?, name: String?, modifiedTime: ZonedDateTime): FavouriteItemModel {
            return copy(favourite = favourite.copy(name = name ?: favourite.name, modifiedTimestamp = modifiedTime, order = order ?: favourite.order))
        }

        // The stop contributes only its id to the hash
        override fun hashCode(): Int = favourite.hashCode() * 31 + stop.primaryCode.hashCode()

        override fun writeToParcel(dest: Parcel, flags: Int) {
            favourite.writeToParcel(dest, flags)
            dest.writeParcelable(stop, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = TransitStopCreator()
        }
    }
}
