package co.zenbevo.android.lib.agencies_api.model

import android.os.Parcel
import android.os.Parcelable
import app.serial.ZonedDateTimeSerializer
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkModel
import co.zenbevo.android.lib.models_common.icons.IconModel
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A location an agency publishes itself (a shop, a pick-up point, an event site), shown on the map
 * with its own icon; [startTime], [endTime] and [days] say when it applies, null meaning always.
 */
@Serializable
data class AgencyCustomLocationModel(
    val agencyId: String,
    @SerialName("customLocationId")
    val id: String,
    val name: String,
    val description: String? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val startTime: ZonedDateTime? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val endTime: ZonedDateTime? = null,
    val days: List<String>? = null,
    val location: LocationModel,
    val icon: IconModel? = null,
    val customIconId: String? = null,
    val locationType: String? = null,
    val customLinks: List<CustomLinkModel>? = null,
) : Parcelable {

    /** The code the location is selected and compared by on the map: its id. */
    val primaryCode: String
        get() = id

    /** The address line shown for the location: its description. */
    val address: String?
        get() = description

    /** The name followed by the description when there is one. */
    val formatedLabel: String
        get() = if (description.isNullOrBlank()) name else "$name, $description"

    override fun describeContents(): Int = 0

    /** Writes the fields in constructor order, as CREATOR reads them. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(agencyId)
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeSerializable(startTime)
        dest.writeSerializable(endTime)
        if (days == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeStringList(days)
        }
        dest.writeParcelable(location, flags)
        dest.writeParcelable(icon, flags)
        dest.writeString(customIconId)
        dest.writeString(locationType)
        dest.writeTypedList(customLinks)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AgencyCustomLocationModel> {
            override fun createFromParcel(parcel: Parcel): AgencyCustomLocationModel {
                val loader = AgencyCustomLocationModel::class.java.classLoader
                return AgencyCustomLocationModel(
                    agencyId = parcel.readString()!!,
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    description = parcel.readString(),
                    startTime = parcel.readSerializable() as ZonedDateTime?,
                    endTime = parcel.readSerializable() as ZonedDateTime?,
                    days = if (parcel.readInt() == 0) null else parcel.createStringArrayList(),
                    location = parcel.readParcelable(loader)!!,
                    icon = parcel.readParcelable(loader),
                    customIconId = parcel.readString(),
                    locationType = parcel.readString(),
                    customLinks = parcel.createTypedArrayList(CustomLinkModel.CREATOR),
                )
            }

            override fun newArray(size: Int): Array<AgencyCustomLocationModel?> = arrayOfNulls(size)
        }
    }
}
