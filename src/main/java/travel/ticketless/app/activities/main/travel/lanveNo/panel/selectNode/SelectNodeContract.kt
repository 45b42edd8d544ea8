/*
 * Defines the kinds of node a user can pick, namely the current GPS position, an agency custom
 * location, a favourite key location, a place, a search result or a transit stop, as a sealed
 * Parcelable hierarchy. Each subclass writes its own fields by hand and points CREATOR at a
 * separate Creator class that must read them back in the same order. Because the class is sealed,
 * the set of subclasses is fixed, so a when over NodeModel can be exhaustive.
 */
package travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode

import android.os.Parcel
import android.os.Parcelable

import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel

class SelectNodeContract {

    /**
     * Android looks up a CREATOR on the concrete class being unparcelled, so every subclass needs
     * its own.
     */
    sealed class NodeModel : Parcelable {

        data class CurrentLocation(val location: GPSLocationModel) : NodeModel() {
            /**
             * Zero means the parcel carries no file descriptors.
             */
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // flags are passed through so the nested parcelable sees the same write context.
                dest.writeParcelable(location, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CurrentLocation> = CurrentLocationCreator()
            }
        }

        data class CustomLocation(
                val customLocation: AgencyCustomLocationModel,
                val customName: String?
        ) : NodeModel() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.run {
                    writeParcelable(customLocation, flags)
                    // writeString accepts null, which is how a missing custom name survives the
                    // round trip.
                    writeString(customName)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CustomLocation> = CustomLocationCreator()
            }
        }

        data class KeyLocation(val type: FavouriteKeyLocationType, val location: LocationModel) :
            NodeModel() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.run {
                    // The enum is stored by name, not ordinal, so reading it back depends on the
                    // constant names staying the same.
                    writeString(type.name)
                    writeParcelable(location, flags)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<KeyLocation> = KeyLocationCreator()
            }
        }

        data class Place(
                val place: PlaceModel,
                val customName: String?,
                val distance: String?,
        ) : NodeModel() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.run {
                    writeParcelable(place, flags)
                    writeString(customName)
                    writeString(distance)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Place> = PlaceCreator()
            }
        }

        data class SearchResult(
                val result: SearchItemModel,
                val isHistory: Boolean,
                val customName: String?
        ) : NodeModel() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.run {
                    writeParcelable(result, flags)
                    // The flag is written as an Int, 1 for true and 0 for false, and
                    // SearchResultCreator reads it back with readInt.
                    writeInt(if (isHistory) 1 else 0)
                    writeString(customName)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SearchResult> = SearchResultCreator()
            }
        }

        data class TransitStop(
                val transitStop: TransitStopModel,
                val customName: String?
        ) : NodeModel() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.run {
                    writeParcelable(transitStop, flags)
                    writeString(customName)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TransitStop> = TransitStopCreator()
            }
        }
    }
}
