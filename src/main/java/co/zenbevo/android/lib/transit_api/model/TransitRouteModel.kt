/*
 * Describes one transit route so it can be decoded from JSON with kotlinx.serialization and passed
 * between Android components as a Parcelable. The secondary constructor and writeToParcel form a
 * matched pair: one reads fields from a Parcel in exactly the order the other writes them. CREATOR
 * ties the pair together for the framework.
 */
package co.zenbevo.android.lib.transit_api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TransitRouteModel(
    @SerialName("agencyCode"                                    ) val agencyId: String,
    @SerialName("lineName"                                      ) val lineName: String,
    @SerialName("routeID"                                       ) val routeId: String,
    @SerialName("routeDescription"                              ) val routeDescription: String? = null,
    @SerialName("lineColor"                                     ) val lineColorHexCode: String? = null,
    @SerialName("lineTextColor"                                 ) val lineTextColorHexCode: String? = null,
    @SerialName("operatorName"                                  ) val operatorName: String? = null,
    @SerialName("operatorID"                                    ) val operatorId: String,
    @SerialName("operatorRegion"                                ) val operatorRegion: String? = null,
    @SerialName("routeType"                                     ) val routeType: TransitStopType,
    @SerialName("centrePointLat"                                ) val centerPointLat: Double,
    @SerialName("centrePointLng"                                ) val centerPointLng: Double,
) : Parcelable {
    /**
     * Reads follow writeToParcel's order one for one, so swapping either side shifts every later
     * value. The !! reads rely on writeToParcel having written non-null values for the
     * non-nullable properties.
     */
    constructor(parcel: Parcel) : this (
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!.let { TransitStopType.valueOf(it) },
        parcel.readDouble(),
        parcel.readDouble(),
        )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(agencyId)
        dest.writeString(lineName)
        dest.writeString(routeId)
        dest.writeString(routeDescription)
        dest.writeString(lineColorHexCode)
        dest.writeString(lineTextColorHexCode)
        dest.writeString(operatorName)
        dest.writeString(operatorId)
        dest.writeString(operatorRegion)
        // routeType is parcelled as its enum name and restored with valueOf, which throws
        // IllegalArgumentException for a name matching no TransitStopType constant.
        dest.writeString(routeType.name)
        dest.writeDouble(centerPointLat)
        dest.writeDouble(centerPointLng)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransitRouteModel> {
            override fun createFromParcel(parcel: Parcel): TransitRouteModel {
                return TransitRouteModel(parcel)
            }

            override fun newArray(size: Int): Array<TransitRouteModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
