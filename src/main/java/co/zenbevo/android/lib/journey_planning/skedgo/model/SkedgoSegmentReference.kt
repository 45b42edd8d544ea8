/*
 * Holds one journey segment's times and optional service details, serializable through
 * kotlinx.serialization and writable to an Android Parcel. Fields go out in a fixed order that any
 * reader must follow.
 */
package co.zenbevo.android.lib.journey_planning.skedgo.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import app.parcel3.IndexedParcelCreator

@Serializable
data class SkedgoSegmentReference(
  val segmentTemplateHashCode: Int,
  val startTime: Long,
  val endTime: Long,
  val stops: Int? = null,
  val serviceNumber: String? = null,
  val serviceName: String? = null,
  val serviceDirection: String? = null,
  val serviceColor: SkedgoColor? = null,
  val serviceTextColor: SkedgoColor? = null
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(segmentTemplateHashCode)
    dest.writeLong(startTime)
    dest.writeLong(endTime)
    // A 1 flag comes before a present value and a lone 0 marks null, so a reader checks the flag
    // first; stops = 3 writes 1 then 3.
    if (stops != null) {
      dest.writeInt(1)
      dest.writeInt(stops)
    } else {
      dest.writeInt(0)
    }
    // writeString accepts null strings, so these need no flag.
    dest.writeString(serviceNumber)
    dest.writeString(serviceName)
    dest.writeString(serviceDirection)

    // Colors use the same presence flag, then write their own fields.
    if (serviceColor != null) {
      dest.writeInt(1)
      serviceColor.writeToParcel(dest, flags)
    } else {
      dest.writeInt(0)
    }

    if (serviceTextColor != null) {
      dest.writeInt(1)
      serviceTextColor.writeToParcel(dest, flags)
    } else {
      dest.writeInt(0)
    }
  }

  companion object {
    // Shared creator; the index selects this type
    @JvmField
    val CREATOR: Parcelable.Creator<SkedgoSegmentReference> =
      IndexedParcelCreator(12) as Parcelable.Creator<SkedgoSegmentReference>
  }
}
