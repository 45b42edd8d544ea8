/*
 * Holds an optional icon key and two optional tint colours given as hex codes, the second one for
 * the dark theme, for a passenger trip icon. In JSON, SerialName maps the colour properties to
 * tintColor and tintColorDark, while the Kotlin names carry a HexCode suffix. For parcels, the
 * three strings are written in a fixed order and read back in the same order. Any of them may be
 * null and comes back null.
 */
package co.zenbevo.android.lib.trips.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @property iconKey Optional icon key
 * @property tintColorHexCode Optional tint color (hex code) for tinting icon
 * @property tintColorDarkHexCode Optional tint color (hex code) for tinting icon when using dark theme
 */
@Serializable
public data class PassengerTripIconModel(@SerialName(value = "iconKey")
                                         public val iconKey: String? = null,
                                         @SerialName(value = "tintColor")
                                         public val tintColorHexCode: String? = null,
                                         @SerialName(value = "tintColorDark")
                                         public val tintColorDarkHexCode: String? = null) : Parcelable
{
    
    //region Parcelable
    
    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            // All three values are strings, so a mismatch in order between write and read would
            // not fail; it would silently swap the values.
            writeString(iconKey)
            writeString(tintColorHexCode)
            writeString(tintColorDarkHexCode)
        }
    
    override fun describeContents(): Int = 0
    
    public companion object {
        
        @JvmField
        public val CREATOR: Parcelable.Creator<PassengerTripIconModel> =
            
            object : Parcelable.Creator<PassengerTripIconModel> {
                // The fields are read in exactly the order that writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel): PassengerTripIconModel = PassengerTripIconModel(iconKey = parcel.readString(),
                                                                                                               tintColorHexCode = parcel.readString(),
                                                                                                               tintColorDarkHexCode = parcel.readString())
                
                override fun newArray(size: Int): Array<PassengerTripIconModel?> = arrayOfNulls(size)
            }
    }
    
    //endregion
}
