/*
 * Represents a journey endpoint as one of several node kinds, each exposing a location and an
 * optional display name. The sealed hierarchy is serialized polymorphically with
 * kotlinx.serialization and also implements Android Parcelable. Place, TransitStop and
 * CustomLocation derive their location from the wrapped model, while Location and
 * SimpleTransitStop store it directly. Each subclass writes its fields to a Parcel in a fixed
 * order, and the Creator named in its CREATOR field has to read them back in that same order.
 */
package co.zenbevo.android.lib.journey_planning_api.impl.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class JourneyNodeModel : Parcelable {

    /**
     * Declared nullable at the base, but every subclass except Unknown overrides it with a
     * non-null LocationModel.
     */
    abstract val location : LocationModel?
    abstract val name : String?

    @Serializable
    data object Unknown : JourneyNodeModel() {

        // Unknown has no location, and reading this property throws rather than returning null, so
        // callers should check the node kind before touching location.
        override val location : LocationModel
            get() = throw UnsupportedOperationException()

        override val name : String?
            get() = null

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Unknown carries no fields, so this single int is the whole parcel payload for it.
            dest.writeInt(1)
        }

        // Declared directly in the object rather than in a companion; @JvmField exposes it as the
        // static CREATOR field that Parcelable lookup expects.
        @JvmField val CREATOR: Parcelable.Creator<Unknown> = UnknownCreator()
    }

    /**
     * The SerialName value is the type discriminator in serialized data, so renaming it makes
     * previously serialized Place nodes fail to decode; Unknown has no SerialName and uses the
     * default name.
     */
    @Serializable
    @SerialName("Place")
    data class Place(
        val journeyNodeId : String? = null,
        override val name : String? = null,
        val place : PlaceModel,
    ) : JourneyNodeModel() {

        override val location : LocationModel
            get() = place.location

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Write order is journeyNodeId, name, then place, and PlaceCreator has to read in
            // exactly this order.
            dest.writeString(journeyNodeId)
            dest.writeString(name)
            dest.writeParcelable(place, flags)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Place> = PlaceCreator()
        }
    }

    @Serializable
    @SerialName("Location")
    data class Location(
        val journeyNodeId : String? = null,
        override val name : String? = null,
        override val location : LocationModel,
    ) : JourneyNodeModel() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(journeyNodeId)
            dest.writeString(name)
            dest.writeParcelable(location, flags)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Location> = LocationCreator()
        }
    }

    @Serializable
    @SerialName("TransitStop")
    data class TransitStop(
        val journeyNodeId : String? = null,
        override val name : String? = null,
        val transitStop : TransitStopModel,
    ) : JourneyNodeModel() {

        /**
         * Derived on each access from the wrapped stop, so it always reflects transitStop rather
         * than a stored copy.
         */
        override val location : LocationModel
            get() = transitStop.location

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(journeyNodeId)
            dest.writeString(name)
            dest.writeParcelable(transitStop, flags)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<TransitStop> = TransitStopCreator()
        }
    }

    /**
     * Unlike the other kinds, this one has no journeyNodeId and is identified by a required
     * primaryCode.
     */
    @Serializable
    @SerialName("SimpleTransitStop")
    data class SimpleTransitStop(
        val primaryCode : String,
        override val name : String? = null,
        override val location : LocationModel,
    ) : JourneyNodeModel() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // primaryCode is written first, in the slot the other kinds use for journeyNodeId.
            dest.writeString(primaryCode)
            dest.writeString(name)
            dest.writeParcelable(location, flags)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<SimpleTransitStop> = SimpleTransitStopCreator()
        }
    }

    @Serializable
    @SerialName("CustomLocation")
    data class CustomLocation(
        val journeyNodeId : String? = null,
        override val name : String? = null,
        val customLocation : AgencyCustomLocationModel
    ) : JourneyNodeModel() {

        override val location : LocationModel
            get() = customLocation.location

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(journeyNodeId)
            dest.writeString(name)
            // Same three-field order as the other kinds, with the nested AgencyCustomLocationModel
            // written last as a Parcelable.
            dest.writeParcelable(customLocation, flags)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<CustomLocation> = CustomLocationCreator()
        }
    }
}
