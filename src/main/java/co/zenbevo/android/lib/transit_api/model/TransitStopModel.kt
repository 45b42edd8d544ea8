/*
 * Describes a transit stop for JSON through kotlinx.serialization and for Android parcels through
 * a hand-written format. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so adding or reordering a field
 * means editing both together. The nullable header and bearing carry a leading 1/0 flag, and
 * routes are embedded inline as a count followed by each route's own output.
 */
package co.zenbevo.android.lib.transit_api.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.models_common.icons.IconModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The order of the constructor parameters does not fix the parcel layout; only the sequence in
 * writeToParcel does.
 */
@Serializable
data class TransitStopModel constructor(

	@SerialName("primaryCode")
	val primaryCode: String,

	@SerialName("header")
	val header: TransitStopHeaderModel? = null,

	@SerialName("location")
	val location: LocationModel,

	@SerialName("type")
	val type: TransitStopType = TransitStopType.Unset,

	@SerialName("name")
	val name: String,

	@SerialName("bearing")
	val bearing: Int? = null,

	@SerialName("stopIndicator")
	val stopIndicator: String? = null,

    @SerialName("allowFutureSchedules")
    val allowFutureSchedules: Boolean = true,

    @SerialName("icon")
	val icon: IconModel? = null,

	@SerialName("routes")
    val routes: List<TransitStopRouteModel> = emptyList(),

    @SerialName("active")
    val active: Boolean,

	@SerialName("journeyNodeId")
	val journeyNodeId: String,

	/** Whether alerts are in force at this stop; the info panel then offers them. */
	@SerialName("hasAlerts")
	val hasAlerts: Boolean = false,

    ) : Parcelable {

    override fun describeContents(): Int = 0

    // Stops are identified by their primary code only.
    override fun equals(other: Any?): Boolean = when (other) {
        is TransitStopModel -> primaryCode == other.primaryCode
        else -> false
    }

    /**
     * This hashes only primaryCode to stay consistent with equals, so two stops that differ only
     * in name compare equal and hash alike.
     */
    override fun hashCode(): Int = primaryCode.hashCode()

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
		writeString(primaryCode)
		// A present header is preceded by 1; a null header is written as a lone 0, which
		// createFromParcel checks before it reads any header data.
		if (header != null) {
			writeInt(1)
			header.writeToParcel(this, flags)
		} else {
			writeInt(0)
		}
		writeParcelable(location, flags)
		writeString(type.name)
		writeString(name)
		// The flag scheme matches the header: a bearing of 90 writes 1 then 90, and null writes
		// only 0.
		if (bearing != null) {
			writeInt(1)
			writeInt(bearing)
		} else {
			writeInt(0)
		}
		writeString(stopIndicator)
		writeInt(if (allowFutureSchedules) 1 else 0)
		writeParcelable(icon, flags)
		// The count tells createFromParcel how many inline route records to read back.
		writeInt(routes.size)
		routes.forEach { it.writeToParcel(this, flags) }
		writeInt(if (active) 1 else 0)
		writeString(journeyNodeId)
		writeInt(if (hasAlerts) 1 else 0)
	}



	override fun toString() = "TransitStopModel(primaryCode=$primaryCode, header=$header, location=$location, type=$type, name=$name, bearing=$bearing, stopIndicator=$stopIndicator, allowFutureSchedules=$allowFutureSchedules, icon=$icon, routes=$routes, active=$active, journeyNodeId=$journeyNodeId, hasAlerts=$hasAlerts)"

    companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TransitStopModel> = object : Parcelable.Creator<TransitStopModel> {
			// This reads in writeToParcel's order; the type is restored by enum name, so a name
			// that no constant matches throws IllegalArgumentException.
			override fun createFromParcel(parcel: Parcel): TransitStopModel = parcel.run {
				TransitStopModel(
					primaryCode = readString()!!,
					header = if (readInt() != 0) TransitStopHeaderModel.CREATOR.createFromParcel(this) else null,
					location = readParcelable<LocationModel>(LocationModel::class.java.classLoader)!!,
					type = enumValueOf(readString()!!),
					name = readString()!!,
					bearing = if (readInt() == 0) null else readInt(),
					stopIndicator = readString(),
					allowFutureSchedules = readInt() != 0,
					icon = readParcelable<IconModel>(IconModel::class.java.classLoader),
					routes = arrayListOf<TransitStopRouteModel>().apply {
						repeat(readInt()) {
							add(TransitStopRouteModel.CREATOR.createFromParcel(parcel))
						}
					},
					active = readInt() != 0,
					journeyNodeId = readString()!!,
					hasAlerts = readInt() != 0,
				)
			}

			override fun newArray(size: Int): Array<TransitStopModel?> = arrayOfNulls(size)
		}

		/**
		 * Because equality ignores name, the renamed copy still equals and hashes like the
		 * original.
		 */
		@JvmStatic
		fun withName(model: TransitStopModel, name: String): TransitStopModel = model.copy(name = name)

	}

}
