/*
 * Holds one preference entry with its modification time, so that Android can pass it between
 * components through a Parcel.
 */
package co.zenbevo.android.lib.account_api.preferences.models

import android.os.Parcel
import android.os.Parcelable
import creators.PreferenceModelCreator
import java.time.ZonedDateTime

internal data class PreferenceModel(
  val key: String,
  val value: String,
  val modifiedTimestamp: ZonedDateTime,
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // The key, value and timestamp are written in this order, and whatever reads the Parcel must
    // read them in the same order.
    out.writeString(key)
    out.writeString(value)
    out.writeSerializable(modifiedTimestamp)
  }
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PreferenceModel> = PreferenceModelCreator()
  }

}
