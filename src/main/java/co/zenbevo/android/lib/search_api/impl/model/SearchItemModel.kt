/*
 * Wraps the different kinds of search result (a place, a transit stop, an agency custom location,
 * a transit route) in one sealed type, plus a singleton for unrecognized results. Each subclass
 * maps its wrapped model onto a shared id, name, location and address surface. Equality and
 * hashing follow the wrapped model. Parcelable is written by hand in every subclass, so each
 * CREATOR must read back exactly what the matching writeToParcel wrote, in the same order. Kotlinx
 * serialization of the hierarchy goes through the custom serializer named on the sealed class.
 */
package co.zenbevo.android.lib.search_api.impl.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import kotlinx.serialization.Serializable

/**
 * The sealed class is serialized by the named custom serializer instead of the generated
 * sealed-class serializer.
 */
@Serializable(AgencyDetailsModelSerializer::class)
sealed class SearchItemModel : Parcelable {

    @Serializable
    class Place(val place: PlaceModel) : SearchItemModel() {

        override fun describeContents(): Int = 0

        override val id: String get() = place.id

        override val name: String get() = place.name

        override val location: LocationModel? get() = place.location

        override val address: String? get() = place.address

        /**
         * Two Place wrappers are equal whenever their PlaceModels are equal, even if the wrappers
         * are different instances.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Place) return false

            if (place != other.place) return false

            return true
        }

        override fun hashCode(): Int {
            return place.hashCode()
        }

        override fun toString(): String {
            return "Place(place=$place)"
        }

        /**
         * The PlaceModel writes its own fields straight into the parcel with no class header,
         * unlike the other subclasses, which use writeParcelable.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            place.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Place> = object : Parcelable.Creator<Place> {
                override fun createFromParcel(parcel: Parcel): Place {
                    // The fields are rebuilt through PlaceModel's Parcel constructor, which must
                    // consume them in the order writeToParcel wrote them.
                    return Place(PlaceModel(parcel))
                }

                override fun newArray(size: Int): Array<Place?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Serializable
    class TransitStop(val transitStop: TransitStopModel) : SearchItemModel() {
        override fun describeContents(): Int = 0

        override val id get() = transitStop.primaryCode

        override val name get() = transitStop.name

        override val location: LocationModel? get() = transitStop.location

        /**
         * The address slot carries the stop's journeyNodeId, not a street address.
         */
        override val address: String? get() = transitStop.journeyNodeId

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TransitStop) return false

            if (transitStop != other.transitStop) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes by primaryCode alone while equals compares the whole model. This stays
            // consistent only as long as equal TransitStopModels always share a primaryCode.
            return transitStop.primaryCode.hashCode()
        }

        override fun toString(): String {
            return "TransitStop(transitStop=$transitStop)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(transitStop, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TransitStop> = object : Parcelable.Creator<TransitStop> {
                override fun createFromParcel(parcel: Parcel): TransitStop {
                    // The class loader lets the nested model class be resolved. The !! throws if
                    // the parcel holds null, which writeToParcel does not produce because
                    // transitStop is non-null.
                    return TransitStop(parcel.readParcelable(TransitStop::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<TransitStop?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Serializable
    class CustomLocation(val customLocation: AgencyCustomLocationModel) : SearchItemModel() {
        override fun describeContents(): Int = 0

        override val id get() = customLocation.id

        override val name get() = customLocation.name

        override val location: LocationModel? get() = customLocation.location

        override val address: String? get() = customLocation.address

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomLocation) return false

            if (customLocation != other.customLocation) return false

            return true
        }

        override fun hashCode(): Int {
            return customLocation.hashCode()
        }

        override fun toString(): String {
            return "CustomLocation(customLocation=$customLocation)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(customLocation, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CustomLocation> = object : Parcelable.Creator<CustomLocation> {
                override fun createFromParcel(parcel: Parcel): CustomLocation {
                    // Reads back the single parcelable written by writeToParcel; the !! fails fast
                    // on a null entry.
                    return CustomLocation(parcel.readParcelable(CustomLocation::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<CustomLocation?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Serializable
    class Route(val route: TransitRouteModel) : SearchItemModel() {
        override fun describeContents(): Int = 0

        override val id get() = route.routeId

        override val name get() = route.lineName

        /**
         * A route has no single point, so location and address are null and callers must handle
         * both.
         */
        override val location: LocationModel? get() = null

        override val address: String? get() = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Route) return false

            if (route != other.route) return false

            return true
        }

        override fun hashCode(): Int {
            return route.hashCode()
        }

        override fun toString(): String {
            return "Route(route=$route)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(route, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Route> = object : Parcelable.Creator<Route> {
                override fun createFromParcel(parcel: Parcel): Route {
                    // Reads back the single parcelable written by writeToParcel; the !! fails fast
                    // on a null entry.
                    return Route(parcel.readParcelable(Route::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<Route?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Serializable
    object Unknown : SearchItemModel() {
        override fun describeContents(): Int = 0

        override val id get() = ""

        override val name get() = "Unknown"

        override val location: LocationModel? get() = null

        /**
         * Unknown's address is an empty string, not null, unlike Route's.
         */
        override val address: String? get() = ""

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Unknown) return false

            return true
        }

        override fun hashCode(): Int {
            // Every reference to Unknown is the same singleton, so any fixed value meets the
            // hashCode contract.
            return -1302857631
        }

        override fun toString(): String {
            return "Unknown"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            /**
             * when we write a parcel, we need to write -something-.
             * This is just some seemingly random to write a constant value of the unknown
             * search item.
             */
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Unknown> = object : Parcelable.Creator<Unknown> {
            override fun createFromParcel(source: Parcel?): Unknown {
                // Both branches yield the singleton. Reading the int still matters because it
                // moves the parcel past the marker written by writeToParcel, so later reads start
                // at the right offset. A null source throws.
                return if (source!!.readInt() == 1) {
                    Unknown
                } else {
                    Unknown
                }
            }

            override fun newArray(size: Int): Array<out Unknown?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Each subclass maps these four properties from its wrapped model. Only id and name are
     * non-null for every kind.
     */
    abstract val id: String
    abstract val name: String
    abstract val location: LocationModel?
    abstract val address: String?
}
