/*
 * Carries one GPS fix (position plus time, accuracy, elevation and bearing) so it can pass between
 * Android components as a Parcelable and be JSON-encoded through GPSLocationModelSerializer. As a
 * data class it gets generated equality over all six fields, in place of the coordinate-only
 * comparison it inherits.
 */
package co.zenbevo.android.lib.location

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.location.json.GPSLocationModelSerializer
import kotlinx.serialization.Serializable
import java.time.ZonedDateTime

@Serializable(with = GPSLocationModelSerializer::class)
data class GPSLocationModel(
    override val latitude: Double,
    override val longitude: Double,
    val dateTime: ZonedDateTime,
    val accuracy: Double,
    val elevation: Double,
    val bearing: Double,
) : LocationModel(latitude, longitude) {

  /**
   * The write order must match the constructor order that CREATOR reads back, because five of the
   * six fields are doubles and a swap would go unnoticed.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeDouble(latitude)
    out.writeDouble(longitude)
    out.writeSerializable(dateTime)
    out.writeDouble(accuracy)
    out.writeDouble(elevation)
    out.writeDouble(bearing)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<GPSLocationModel> {
      override fun createFromParcel(parcel: Parcel): GPSLocationModel =
          GPSLocationModel(
              parcel.readDouble(),
              parcel.readDouble(),
              parcel.readSerializable() as ZonedDateTime,
              parcel.readDouble(),
              parcel.readDouble(),
              parcel.readDouble(),
          )

      override fun newArray(size: Int): Array<GPSLocationModel?> = arrayOfNulls(size)
    }
  }
}
