package co.zenbevo.android.lib.transit_api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TransitStopRouteModel(

	@SerialName("name")
	val name: String,

	@SerialName("routeId")
	val routeId: String,

	@SerialName("color")
	val colorHexCode: String? = null,

	@SerialName("textColor")
	val textColorHexCode: String? = null,

	@SerialName("destination")
	val destination: String? = null,

	/** The route's mode (a GTFS route type); Unset when the server gives none. */
	@SerialName("type")
	val type: TransitStopType = TransitStopType.Unset

) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The six strings (the type by its enum name) are written in a fixed order that createFromParcel reads back.
     * TransitStopModel embeds this output inline.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
		writeString(name)
		writeString(routeId)
		writeString(colorHexCode)
		writeString(textColorHexCode)
		writeString(destination)
		writeString(type.name)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TransitStopRouteModel> = object : Parcelable.Creator<TransitStopRouteModel> {
			// The !! on name and routeId holds because both are non-null when written.
			override fun createFromParcel(parcel: Parcel): TransitStopRouteModel = parcel.run {
				TransitStopRouteModel(
					name = readString()!!,
					routeId = readString()!!,
					colorHexCode = readString(),
					textColorHexCode = readString(),
					destination = readString(),
					type = TransitStopType.valueOf(readString()!!)
				)
			}

			override fun newArray(size: Int): Array<TransitStopRouteModel?> = arrayOfNulls(size)
		}
    }

}
