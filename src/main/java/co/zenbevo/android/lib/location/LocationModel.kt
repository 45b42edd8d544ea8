/*
 * Holds a bare latitude and longitude pair that is both Parcelable and kotlinx-serializable, and
 * is the base that GPSLocationModel extends with more fields.
 */
package co.zenbevo.android.lib.location

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
open class LocationModel(open val latitude: Double, open val longitude: Double) : Parcelable {
  /**
   * Only the two coordinates are compared, matching hashCode below, and any LocationModel subtype
   * passes the type check, so a base instance equals a subtype at the same position.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LocationModel) return false

    if (latitude != other.latitude) return false
    if (longitude != other.longitude) return false

    return true
  }

  override fun hashCode(): Int {
    var result = latitude.hashCode()
    result = 31 * result + longitude.hashCode()
    return result
  }

  final override fun describeContents() = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeDouble(latitude)
    out.writeDouble(longitude)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<LocationModel> {
      override fun createFromParcel(parcel: Parcel): LocationModel =
          LocationModel(parcel.readDouble(), parcel.readDouble())

      override fun newArray(size: Int): Array<LocationModel?> = arrayOfNulls(size)
    }
  }
}
