/*
 * Holds one segment template from a journey-planning response as read-only properties. It can be
 * decoded through kotlinx.serialization and passed between Android components as a Parcelable.
 * Equality, hashing and toString cover all fourteen properties, so two templates match only when
 * every field, nested object and list element matches. The Parcel path is symmetric: writeToParcel
 * emits fields in a fixed order with presence flags, and the secondary constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package co.zenbevo.android.lib.journey_planning.skedgo.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization builds the serializer from the primary constructor. Because hashCode and
 * action have no defaults, they must be present in the input; every other key may be absent and
 * becomes null.
 */
@Serializable
class SkedgoSegmentTemplate(
	val hashCode: Int,
	val from: SkedgoLocation? = null,
	val to: SkedgoLocation? = null,
	val operator: String? = null,
	val operatorID: String? = null,
	val action: String,
	val notes: String? = null,
	val metres: Int? = null,
	val streets: List<SkedgoStreet>? = null,
	val shapes: List<SkedgoServiceShape>? = null,
	val stopCode: String? = null,
	val endStopCode: String? = null,
	val modeIdentifier: String? = null,
	val modeInfo: SkedgoModeInfo? = null
): Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkedgoSegmentTemplate) return false
        // Compares the stored hashCode property, not the hashCode() result. The list fields below
        // compare element by element through each element's equals.
        if (hashCode != other.hashCode) return false
        if (from != other.from) return false
        if (to != other.to) return false
        if (operator != other.operator) return false
        if (operatorID != other.operatorID) return false
        if (action != other.action) return false
        if (notes != other.notes) return false
        if (metres != other.metres) return false
        if (streets != other.streets) return false
        if (shapes != other.shapes) return false
        if (stopCode != other.stopCode) return false
        if (endStopCode != other.endStopCode) return false
        if (modeIdentifier != other.modeIdentifier) return false
        if (modeInfo != other.modeInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // Seeds with the stored property, then folds in each field by multiplying by 31 and
        // adding, with null counting as 0. It covers the same fields equals checks, so equal
        // templates hash equally. Example: a property of 1 with null from, to, operator and
        // operatorID gives 31^4 = 923521 before action is added; Int overflow wraps silently.
        var result = hashCode
        result = 31 * result + (from?.hashCode() ?: 0)
        result = 31 * result + (to?.hashCode() ?: 0)
        result = 31 * result + (operator?.hashCode() ?: 0)
        result = 31 * result + (operatorID?.hashCode() ?: 0)
        result = 31 * result + action.hashCode()
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + (metres?.hashCode() ?: 0)
        result = 31 * result + (streets?.hashCode() ?: 0)
        result = 31 * result + (shapes?.hashCode() ?: 0)
        result = 31 * result + (stopCode?.hashCode() ?: 0)
        result = 31 * result + (endStopCode?.hashCode() ?: 0)
        result = 31 * result + (modeIdentifier?.hashCode() ?: 0)
        result = 31 * result + (modeInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SkedgoSegmentTemplate(hashCode=$hashCode, from=$from, to=$to, operator=$operator, operatorID=$operatorID, action=$action, notes=$notes, metres=$metres, streets=$streets, shapes=$shapes, stopCode=$stopCode, endStopCode=$endStopCode, modeIdentifier=$modeIdentifier, modeInfo=$modeInfo)"
    }

    // Nullable values are preceded by a 0/1 presence flag; lists additionally by their size
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
			if (parcel.readInt() != 0) parcelableCreator<SkedgoLocation>().createFromParcel(parcel) else null,
		    if (parcel.readInt() != 0) parcelableCreator<SkedgoLocation>().createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) List(parcel.readInt()) { parcelableCreator<SkedgoStreet>().createFromParcel(parcel) } else null,
        if (parcel.readInt() != 0) List(parcel.readInt()) { parcelableCreator<SkedgoServiceShape>().createFromParcel(parcel) } else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcelableCreator<SkedgoModeInfo>().createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Field order here must match the Parcel constructor exactly. Adding, removing or
        // reordering a write without the matching read shifts every later value.
        parcel.writeInt(hashCode)
	    if (from == null) {
	        parcel.writeInt(0)
	    } else {
	        parcel.writeInt(1)
	        from.writeToParcel(parcel, flags)
	    }
	    if (to == null) {
	        parcel.writeInt(0)
	    } else {
	        parcel.writeInt(1)
	        to.writeToParcel(parcel, flags)
	    }
	    // writeString accepts null directly, so the string fields need no presence flag. action is
	    // read back with !!, which depends on it being non-null here.
	    parcel.writeString(operator)
        parcel.writeString(operatorID)
        parcel.writeString(action)
        parcel.writeString(notes)
        if (metres == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(metres)
        }
        if (streets == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the elements so the reader knows how many SkedgoStreet
            // entries to create. An empty list writes 1 then 0 and reads back as an empty list,
            // distinct from null.
            parcel.writeInt(streets.size)
            for (street in streets) {
                street.writeToParcel(parcel, flags)
            }
        }
        if (shapes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(shapes.size)
            for (shape in shapes) {
                shape.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(stopCode)
        parcel.writeString(endStopCode)
        parcel.writeString(modeIdentifier)
        if (modeInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            modeInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        // 0 signals that no file descriptors are carried in the flattened form.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkedgoSegmentTemplate> = object : Parcelable.Creator<SkedgoSegmentTemplate> {
            override fun createFromParcel(parcel: Parcel) = SkedgoSegmentTemplate(parcel)

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<SkedgoSegmentTemplate?> = arrayOfNulls(size)
        }
    }
}
