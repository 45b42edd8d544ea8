/*
 * Carries a list of session models across a Parcel by writing the count first and then each
 * element's fields back to back, with no marker between items. createFromParcel reads the count
 * and calls AlsalinSessionModel's creator that many times, so both sides must agree on the element
 * layout.
 */
package co.zenbevo.android.lib.alsalin.models

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.sessions_api.Session
import java.util.ArrayList

data class AlsalinSessionListModel(val sessions: ArrayList<AlsalinSessionModel>) : Session, Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(sessions.size)
        for (model in sessions) {
            model.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlsalinSessionListModel> = object : Parcelable.Creator<AlsalinSessionListModel> {
            override fun createFromParcel(parcel: Parcel): AlsalinSessionListModel {
                val size = parcel.readInt()
                val sessions = ArrayList<AlsalinSessionModel>(size)
                // With a size of 0 the loop never runs and an empty list results. With a size of 2
                // it consumes two consecutive element records.
                for (index in 0 until size) {
                    sessions.add(AlsalinSessionModel.CREATOR.createFromParcel(parcel))
                }
                return AlsalinSessionListModel(sessions)
            }

            override fun newArray(size: Int): Array<AlsalinSessionListModel?> = arrayOfNulls(size)
        }
    }
}
